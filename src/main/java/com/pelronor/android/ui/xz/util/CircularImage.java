/*
 * Image view that shows its drawable clipped to an ellipse filling the view. createMask draws an
 * opaque black oval on a transparent bitmap the size of the view. MaskedImageView then keeps the
 * image only where that oval is.
 */
package com.pelronor.android.ui.xz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImageView
{
  public CircularImage(Context context)
  {
    super(context);
  }

  public CircularImage(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public CircularImage(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public Bitmap createMask()
  {
    // ARGB_8888 gives the mask its alpha channel. createBitmap throws if the view's width or
    // height is 0, and that exception is caught in onDraw.
    Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mask);
    // Anti-aliasing softens the oval's edge, so the clip is not jagged.
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    canvas.drawOval(new RectF(0.0F, 0.0F, getWidth(), getHeight()), paint);
    return mask;
  }
}
