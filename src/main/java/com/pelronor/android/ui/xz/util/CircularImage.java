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
  public CircularImage(Context paramContext)
  {
    super(paramContext);
  }

  public CircularImage(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public CircularImage(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  /**
   * Opaque black oval filling the view bounds. Under DST_IN only its alpha matters, so a
   * non-square view gives an ellipse. A width or height of 0 makes createBitmap throw.
   */
  @Override
  public Bitmap createMask()
  {
    Bitmap localBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas localCanvas = new Canvas(localBitmap);
    Paint localPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    localPaint.setColor(Color.BLACK);
    localCanvas.drawOval(new RectF(0.0F, 0.0F, getWidth(), getHeight()), localPaint);
    return localBitmap;
  }
}
