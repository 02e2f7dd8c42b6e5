/*
 * Base image view that draws its drawable through a mask that subclasses supply. onDraw draws the
 * drawable, stretched to the view, into an offscreen layer. It then draws the mask bitmap over
 * that layer with DST_IN, which keeps drawn pixels only where the mask has alpha and scales their
 * alpha by it. The paint and mask bitmap are cached across frames.
 */
package com.pelronor.android.ui.xz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImageView extends ImageView
{
  /**
   * One mode object is shared by all instances.
   */
  private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
  private Bitmap maskBitmap;
  private Paint maskPaint;

  public MaskedImageView(Context context)
  {
    super(context);
  }

  public MaskedImageView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public MaskedImageView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public abstract Bitmap createMask();

  @Override
  protected void onDraw(Canvas canvas)
  {
    Drawable drawable = getDrawable();
    try
    {
      if (drawable != null)
      {
        if (this.maskPaint == null)
        {
          this.maskPaint = new Paint();
          // The mask is drawn at its own size, so bitmap filtering is not needed.
          this.maskPaint.setFilterBitmap(false);
          this.maskPaint.setXfermode(xfermode);
        }
        // The offscreen layer makes DST_IN act only on the drawable just drawn, not on anything
        // already on the canvas beneath.
        int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The drawable is stretched to the whole view.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        // The mask is built once and reused. It is rebuilt when null, recycled or of another size
        // than the view.
        if ((this.maskBitmap == null) || (this.maskBitmap.isRecycled())
            || (this.maskBitmap.getWidth() != getWidth()) || (this.maskBitmap.getHeight() != getHeight()))
          this.maskBitmap = createMask();
        canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
        // Restoring composites the masked layer onto the canvas.
        canvas.restoreToCount(saveCount);
      }
    }
    catch (Exception localException)
    {
      // Any exception drops this frame after printing it.
      StringBuilder localStringBuilder = new StringBuilder().append("Failed to draw the masked image. View ID = ")
          .append(getId()).append(": ").append(localException);
      System.out.println("localStringBuilder==" + localStringBuilder);
    }
  }
}
