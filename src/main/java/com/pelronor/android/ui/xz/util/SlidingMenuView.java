/*
 * Horizontal container that lays its children side by side and scrolls between them as screens.
 * onLayout places the visible children left to right and records contentWidth. Drags scroll the
 * content directly. On release, a fling or the nearest-screen rule picks a target, and
 * snapToScreen animates there with the Scroller. computeScroll steps the animation and, once it
 * ends, moves pendingScreen into currentScreen. onInterceptTouchEvent sets touchState to 1 when a
 * drag starts, and only then does onTouchEvent move the content.
 */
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

public class SlidingMenuView extends ViewGroup
{
  /**
   * Index of the child the view rests on. It starts as initialScreen and changes only when
   * computeScroll sees a snap end.
   */
  private int currentScreen;
  private float lastMotionX;
  /**
   * When set, its onDone runs on every computeScroll pass, not just when a scroll ends.
   */
  private Callback listener;
  private Scroller scroller;
  /**
   * Sum of the widths of the visible children, set by onLayout. snapToScreen uses it so the target
   * cannot scroll past the right end.
   */
  public int contentWidth = 0;
  private int initialScreen = 1;
  private boolean isDragging;
  /**
   * Target of a running snap, or -1 when there is none.
   */
  private int pendingScreen = -1;
  private int touchSlop;
  /**
   * 1 while a drag is under way or a touch landed during a snap, 0 at rest.
   */
  public int touchState = 0;
  /**
   * Obtained on the first touch event and recycled after a drag ends with ACTION_UP.
   */
  private VelocityTracker velocityTracker;

  public SlidingMenuView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public SlidingMenuView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
    postDelayed(new MenuScrollRunnable(this), 50L);
  }

  private void init()
  {
    this.scroller = new Scroller(getContext());
    // Only the index is set here; the scroll position stays 0 until something scrolls.
    this.currentScreen = this.initialScreen;
    this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
  }

  /**
   * Drawing caches are switched on while screens move, and off when a snap ends or a touch is
   * released.
   */
  void enableChildrenDrawingCache()
  {
    int count = getChildCount();
    for (int i = 0; i < count; i++)
      getChildAt(i).setDrawingCacheEnabled(true);
  }

  public void snapToScreen(int whichScreen)
  {
    enableChildrenDrawingCache();
    // Out-of-range indexes are clamped, e.g. 5 with two children gives 1.
    int screen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
    boolean changingScreens = screen != this.currentScreen;
    this.pendingScreen = screen;
    View focusedChild = getFocusedChild();
    // Focus is cleared from the current screen only when the snap leaves it.
    if ((focusedChild != null) && changingScreens && (focusedChild == getChildAt(this.currentScreen)))
      focusedChild.clearFocus();
    int targetX = 0;
    // The target is the summed width of the preceding children, capped at contentWidth -
    // getWidth(). With children 200 and 480 wide in a 480-wide view, screen 1 gives min(680 - 480,
    // 200) = 200.
    for (int i = 0; i < screen; i++)
      targetX += getChildAt(i).getWidth();
    int deltaX = Math.min(this.contentWidth - getWidth(), targetX) - getScrollX();
    // Starts a 500 ms animation; invalidate leads to the computeScroll calls that step it.
    this.scroller.startScroll(getScrollX(), 0, deltaX, 0, 500);
    invalidate();
  }

  public void measureSideLayouts(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Both side layouts are looked up by id and must exist in this view's hierarchy, or measure is
    // called on null. The right layout gets this view's own size specs.
    View leftLayout = findViewById(R.id.home_left_layout);
    leftLayout.measure(leftLayout.getLayoutParams().width + leftLayout.getLeft() + leftLayout.getRight(), heightMeasureSpec);
    View rightLayout = findViewById(R.id.home_right_layout);
    rightLayout.measure(widthMeasureSpec, heightMeasureSpec);
  }

  void disableChildrenDrawingCache()
  {
    int count = getChildCount();
    for (int i = 0; i < count; i++)
      getChildAt(i).setDrawingCacheEnabled(false);
  }

  /**
   * With two children 200 and 480 wide, the thresholds are 100 and 200 + 240 = 440. A scrollX of
   * 90 picks screen 0 and 150 picks screen 1. A scrollX of 500 passes both thresholds and gives 2,
   * which snapToScreen clamps to 1.
   */
  protected void snapToNearestScreen()
  {
    int count = getChildCount();
    int scrollX = getScrollX();
    int lowerBound = 0;
    int left = 0;
    int screen = 0;
    for (int i = 0; i < count; i++)
    {
      int width = getChildAt(i).getWidth();
      int threshold = width / 2 + left;
      if (i != 0)
        width = getChildAt(i - 1).getWidth();
      lowerBound -= width;
      if ((scrollX > lowerBound) && (scrollX < threshold))
        break;
      left += width;
      screen++;
    }
    snapToScreen(screen);
  }

  @Override
  public void computeScroll()
  {
    // While animating, each pass moves to the scroller's current position. Once the animation is
    // over, a pending target is clamped, stored in currentScreen and cleared, and the drawing
    // caches are dropped.
    if (this.scroller.computeScrollOffset())
    {
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
    }
    else if (this.pendingScreen != -1)
    {
      this.currentScreen = Math.max(0, Math.min(this.pendingScreen, getChildCount() - 1));
      this.pendingScreen = -1;
      disableChildrenDrawingCache();
    }
    if (this.listener != null)
      this.listener.onDone();
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    int scrollX = getScrollX();
    super.dispatchDraw(canvas);
    canvas.translate(scrollX, 0.0F);
  }

  @Override
  public boolean dispatchUnhandledMove(View focused, int direction)
  {
    // Focus leaving the edge moves one screen.
    if (direction == View.FOCUS_LEFT)
    {
      if (getCurrentScreen() > 0)
      {
        snapToScreen(getCurrentScreen() - 1);
        return true;
      }
    }
    else if ((direction == View.FOCUS_RIGHT) && (getCurrentScreen() < getChildCount() - 1))
    {
      snapToScreen(getCurrentScreen() + 1);
      return true;
    }
    return super.dispatchUnhandledMove(focused, direction);
  }

  public int getCurrentScreen()
  {
    return this.currentScreen;
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Clickable children take the touch stream themselves, so this view receives drags only by
    // intercepting them.
    for (int i = 0; i < getChildCount(); i++)
    {
      View child = getChildAt(i);
      child.setFocusable(true);
      child.setClickable(true);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event)
  {
    boolean intercept = true;
    float x = event.getX();
    int action = event.getAction();
    // Once touchState is 1, move events are intercepted without further checks.
    if ((action != MotionEvent.ACTION_MOVE) || (this.touchState == 0))
    {
      // deltaX is measured from the down position, since lastMotionX is not updated here. With a
      // touch slop of 16 px, a down at 100 and a move to 110 is not intercepted, while a move to
      // 120 is.
      float deltaX = x - this.lastMotionX;
      switch (action)
      {
      case MotionEvent.ACTION_DOWN:
        this.lastMotionX = x;
        this.isDragging = true;
        // A touch that lands while a snap is still animating is taken over at once.
        this.touchState = this.scroller.isFinished() ? 0 : 1;
        break;
      case MotionEvent.ACTION_UP:
        disableChildrenDrawingCache();
        this.touchState = 0;
        this.isDragging = false;
        break;
      case MotionEvent.ACTION_MOVE:
        if ((int)Math.abs(deltaX) > this.touchSlop)
        {
          this.touchState = 1;
          enableChildrenDrawingCache();
          if (this.isDragging)
          {
            this.isDragging = false;
            // Runs once per gesture, so a long press on the current screen cannot fire during a
            // drag.
            getChildAt(this.currentScreen).cancelLongPress();
          }
        }
        break;
      default:
        break;
      }
      if (this.touchState == 0)
        intercept = false;
    }
    return intercept;
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int count = getChildCount();
    int childLeft = 0;
    for (int i = 0; i < count; i++)
    {
      View child = getChildAt(i);
      // GONE children take no width. contentWidth is the total of the rest.
      if (child.getVisibility() != View.GONE)
      {
        int childWidth = child.getMeasuredWidth();
        child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
        childLeft += childWidth;
      }
    }
    this.contentWidth = childLeft;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Children are measured only through measureSideLayouts, so those two layouts are the ones
    // given a size.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    measureSideLayouts(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.velocityTracker == null)
      this.velocityTracker = VelocityTracker.obtain();
    this.velocityTracker.addMovement(event);
    int action = event.getAction();
    float x = event.getX();
    switch (action)
    {
    // Stopping a running animation leaves the content where it is, under the finger.
    case MotionEvent.ACTION_DOWN:
      if (!this.scroller.isFinished())
        this.scroller.abortAnimation();
      this.lastMotionX = x;
      break;
    case MotionEvent.ACTION_UP:
      if (this.touchState == 1)
      {
        // Velocity is in px per second. Above 1000 (finger moving right) goes back a screen, below
        // -1000 goes forward, and anything else snaps to the nearest screen. For example, 1500 on
        // screen 1 snaps to screen 0.
        this.velocityTracker.computeCurrentVelocity(1000);
        int velocityX = (int)this.velocityTracker.getXVelocity();
        if ((velocityX > 1000) && (this.currentScreen > 0))
          snapToScreen(this.currentScreen - 1);
        else if ((velocityX < -1000) && (this.currentScreen < getChildCount() - 1))
          snapToScreen(this.currentScreen + 1);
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
        // Positive deltaX means the finger moved left. Scrolling is clamped to the content: at
        // scrollX 30, a delta of -50 scrolls by -30. With the last child's right edge at 680,
        // scrollX 150 and width 480, 50 px remain, so a delta of 80 scrolls by 50. The first move
        // after interception covers the distance since the down, because lastMotionX still holds
        // that position.
        int deltaX = (int)(this.lastMotionX - x);
        this.lastMotionX = x;
        if (deltaX < 0)
        {
          if (getScrollX() > 0)
            scrollBy(Math.max(-getScrollX(), deltaX), 0);
        }
        else if (deltaX > 0)
        {
          int availableToScroll = getChildAt(getChildCount() - 1).getRight() - getScrollX() - getWidth();
          if (availableToScroll > 0)
            scrollBy(Math.min(availableToScroll, deltaX), 0);
        }
      }
      break;
    case MotionEvent.ACTION_CANCEL:
      this.touchState = 0;
      break;
    default:
      break;
    }
    // Always true, so the rest of the gesture keeps coming to this method.
    return true;
  }

  @Override
  public void scrollTo(int x, int y)
  {
    super.scrollTo(x, y);
    // computeScroll calls scrollTo on each step, so this redraw request is what keeps the snap
    // animation running until the scroller finishes.
    postInvalidate();
  }
}
