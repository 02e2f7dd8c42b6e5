package com.pelronor.android.ui.xz.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.pelronor.android.ui.xz.R;

/**
 * Lays children out left to right and pages horizontally between them by scrolling. Starts on
 * child 1 (initialScreen).
 */
public class SlidingMenuView extends ViewGroup
{
  private int currentScreen;
  private float lastMotionX;
  private Callback listener;
  private Scroller scroller;
  public int contentWidth = 0;
  private int initialScreen = 1;
  private boolean isDragging;
  private int pendingScreen = -1;
  private int touchSlop;
  public int touchState = 0;
  private VelocityTracker velocityTracker;

  public SlidingMenuView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  public SlidingMenuView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    init();
    postDelayed(new MenuScrollRunnable(this), 50L);
  }

  private void init()
  {
    this.scroller = new Scroller(getContext());
    this.currentScreen = this.initialScreen;
    this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  void enableChildrenDrawingCache()
  {
    int i = getChildCount();
    for (int j = 0; j < i; j++)
      getChildAt(j).setDrawingCacheEnabled(true);
  }

  public void snapToScreen(int paramInt)
  {
    enableChildrenDrawingCache();
    // The index is clamped to [0, childCount - 1]. currentScreen changes only when the scroll ends
    // in computeScroll.
    int i = Math.max(0, Math.min(paramInt, -1 + getChildCount()));
    int j = i != this.currentScreen ? 1 : 0;
    this.pendingScreen = i;
    View localView = getFocusedChild();
    if ((localView != null) && (j != 0) && (localView == getChildAt(this.currentScreen)))
      localView.clearFocus();
    int k = 0;
    for (int m = 0; m < i; m++)
      k += getChildAt(m).getWidth();
    // Target x is the sum of earlier child widths, capped at contentWidth - getWidth(). With
    // widths 200, 480, 200 in a 480 view, screen 2 gives min(400, 680) = 400.
    int n = Math.min(this.contentWidth - getWidth(), k) - getScrollX();
    this.scroller.startScroll(getScrollX(), 0, n, 0, 500);
    invalidate();
  }

  public void measureSideLayouts(int paramInt1, int paramInt2)
  {
    View localView1 = findViewById(R.id.home_left_layout);
    // Both ids must exist below this view; otherwise findViewById returns null and measure throws.
    localView1.measure(localView1.getLayoutParams().width + localView1.getLeft() + localView1.getRight(), paramInt2);
    View localView2 = findViewById(R.id.home_right_layout);
    localView2.measure(paramInt1, paramInt2);
  }

  void disableChildrenDrawingCache()
  {
    int i = getChildCount();
    for (int j = 0; j < i; j++)
      getChildAt(j).setDrawingCacheEnabled(false);
  }

  protected void snapToNearestScreen()
  {
    int i = getChildCount();
    int j = getScrollX();
    int k = 0;
    int m = 0;
    int n = 0;
    int i1 = 0;
    // Picks the first child whose threshold exceeds scrollX. Widths 200, 480, 200 give thresholds
    // 100, 440, 500. Past all of them the index equals childCount, and snapToScreen clamps it.
    for (int i2 = 0; i2 < i; i2++)
    {
      int i3 = getChildAt(i2).getWidth();
      int i4 = i3 / 2 + m;
      if (i2 != 0)
        i3 = getChildAt(i2 - 1).getWidth();
      k -= i3;
      if ((j > k) && (j < i4))
        break;
      n += i3;
      m += i3;
      i1++;
    }
    snapToScreen(i1);
  }

  @Override
  public void computeScroll()
  {
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
    }
    else if (this.pendingScreen != -1)
    {
      this.currentScreen = Math.max(0, Math.min(this.pendingScreen, -1 + getChildCount()));
      this.pendingScreen = -1;
      disableChildrenDrawingCache();
    }
    // The listener is notified on every computeScroll call, not only when a snap finishes.
    if (this.listener != null)
      this.listener.onDone();
  }

  @Override
  protected void dispatchDraw(Canvas paramCanvas)
  {
    int i = getScrollX();
    super.dispatchDraw(paramCanvas);
    paramCanvas.translate(i, 0.0F);
  }

  @Override
  public boolean dispatchUnhandledMove(View paramView, int paramInt)
  {
    // Focus leaving the edge moves one screen.
    if (paramInt == View.FOCUS_LEFT)
    {
      if (getCurrentScreen() > 0)
      {
        snapToScreen(-1 + getCurrentScreen());
        return true;
      }
    }
    else if ((paramInt == View.FOCUS_RIGHT) && (getCurrentScreen() < -1 + getChildCount()))
    {
      snapToScreen(1 + getCurrentScreen());
      return true;
    }
    return super.dispatchUnhandledMove(paramView, paramInt);
  }

  public int getCurrentScreen()
  {
    return this.currentScreen;
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    for (int i = 0; i < getChildCount(); i++)
    {
      View localView = getChildAt(i);
      localView.setFocusable(true);
      localView.setClickable(true);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean j = true;
    float f1 = paramMotionEvent.getX();
    int i = paramMotionEvent.getAction();
    // Once dragging (touchState 1), MOVE events are intercepted without further checks.
    if ((i != MotionEvent.ACTION_MOVE) || (this.touchState == 0))
    {
      float f2 = f1 - this.lastMotionX;
      switch (i)
      {
      case MotionEvent.ACTION_DOWN:
        this.lastMotionX = f1;
        this.isDragging = true;
        // A touch during a running scroll is taken over at once.
        this.touchState = this.scroller.isFinished() ? 0 : 1;
        break;
      case MotionEvent.ACTION_UP:
        disableChildrenDrawingCache();
        this.touchState = 0;
        this.isDragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // Distance is measured from the DOWN point, since lastMotionX changes only on DOWN here.
        boolean bool = (int)Math.abs(f2) > this.touchSlop;
        if (bool)
        {
          this.touchState = 1;
          enableChildrenDrawingCache();
          if (this.isDragging)
          {
            this.isDragging = false;
            // Cancels the long press so the child does not fire one after a drag starts.
            getChildAt(this.currentScreen).cancelLongPress();
          }
        }
        break;
      default:
        break;
      }
      if (this.touchState == 0)
        j = false;
    }
    return j;
  }

  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    int j = getChildCount();
    int i = 0;
    for (int k = 0; k < j; k++)
    {
      View localView = getChildAt(k);
      // GONE children take no width. contentWidth is the total of the rest.
      if (localView.getVisibility() != View.GONE)
      {
        int m = localView.getMeasuredWidth();
        localView.layout(i, 0, i + m, localView.getMeasuredHeight());
        i += m;
      }
    }
    this.contentWidth = i;
  }

  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    super.onMeasure(paramInt1, paramInt2);
    measureSideLayouts(paramInt1, paramInt2);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    if (this.velocityTracker == null)
      this.velocityTracker = VelocityTracker.obtain();
    this.velocityTracker.addMovement(paramMotionEvent);
    int i = paramMotionEvent.getAction();
    float f = paramMotionEvent.getX();
    switch (i)
    {
    case MotionEvent.ACTION_DOWN:
      if (!this.scroller.isFinished())
        this.scroller.abortAnimation();
      this.lastMotionX = f;
      break;
    case MotionEvent.ACTION_UP:
      if (this.touchState == 1)
      {
        VelocityTracker localVelocityTracker = this.velocityTracker;
        localVelocityTracker.computeCurrentVelocity(1000);
        int j = (int)localVelocityTracker.getXVelocity();
        // Flings faster than 1000 px/s move one screen, with a rightward fling going to the
        // previous one. Slower releases snap to the nearest screen.
        if ((j > 1000) && (this.currentScreen > 0))
          snapToScreen(-1 + this.currentScreen);
        else if ((j < -1000) && (this.currentScreen < -1 + getChildCount()))
          snapToScreen(1 + this.currentScreen);
        else
          snapToNearestScreen();
        if (this.velocityTracker != null)
        {
          this.velocityTracker.recycle();
          this.velocityTracker = null;
        }
      }
      this.touchState = 0;
      break;
    case MotionEvent.ACTION_MOVE:
      if (this.touchState == 1)
      {
        int k = (int)(this.lastMotionX - f);
        this.lastMotionX = f;
        // The drag is clamped so scrollX stays between 0 and the last child's right edge minus the
        // view width.
        if (k < 0)
        {
          if (getScrollX() > 0)
            scrollBy(Math.max(-getScrollX(), k), 0);
        }
        else if (k > 0)
        {
          int m = getChildAt(-1 + getChildCount()).getRight() - getScrollX() - getWidth();
          if (m > 0)
            scrollBy(Math.min(m, k), 0);
        }
      }
      break;
    case MotionEvent.ACTION_CANCEL:
      this.touchState = 0;
      break;
    default:
      break;
    }
    // Always consumes the event so later MOVE and UP events reach this view.
    return true;
  }

  @Override
  public void scrollTo(int paramInt1, int paramInt2)
  {
    super.scrollTo(paramInt1, paramInt2);
    // Redraws after every scroll step, including those from the scroller.
    postInvalidate();
  }
}
