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

/**
 * ImageView whose drawable is clipped to the alpha of a mask bitmap supplied by the subclass.
 */
public abstract class MaskedImageView extends ImageView
{
  private static final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
  private Bitmap maskBitmap;
  private Paint maskPaint;

  public MaskedImageView(Context paramContext)
  {
    super(paramContext);
  }

  public MaskedImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public MaskedImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public abstract Bitmap createMask();

  @Override
  protected void onDraw(Canvas paramCanvas)
  {
    Drawable localDrawable = getDrawable();
    try
    {
      if (localDrawable != null)
      {
        if (this.maskPaint == null)
        {
          this.maskPaint = new Paint();
          this.maskPaint.setFilterBitmap(false);
          this.maskPaint.setXfermode(xfermode);
        }
        // An offscreen layer keeps DST_IN from erasing what lies beneath the view. restoreToCount
        // composites it back.
        int i = paramCanvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // The drawable is stretched to fill the whole view, ignoring scale type.
        localDrawable.setBounds(0, 0, getWidth(), getHeight());
        localDrawable.draw(paramCanvas);
        // The mask is built once and reused. It is rebuilt when null, recycled or of another size
        // than the view.
        if ((this.maskBitmap == null) || (this.maskBitmap.isRecycled())
            || (this.maskBitmap.getWidth() != getWidth()) || (this.maskBitmap.getHeight() != getHeight()))
          this.maskBitmap = createMask();
        paramCanvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
        paramCanvas.restoreToCount(i);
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
