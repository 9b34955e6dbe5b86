/*
 * Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout, which no registry here serves.
 * Written from this app's callers (RouteSearchAdapter, AirportLimousineRecyclerAdapter): a row of
 * two children, the second (main) lying over the first (secondary, e.g. delete buttons); dragging
 * the main view to the left reveals the secondary view at the right edge.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only the right-edge reveal over a fixed secondary view is made. The library's dragEdge and mode
 * attributes (left, top and bottom edges, same_level) are not read, and isOpened, isClosed and
 * setDragEdge are absent.
 */
public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    /** ViewBinderHelper's own hook, apart from the app's SwipeListener. */
    interface StateListener {
        void onStateChanged(SwipeRevealLayout view, boolean open);
    }

    private final ViewDragHelper dragHelper;
    private View secondaryView;
    private View mainView;
    private boolean open;
    private boolean lockDrag;
    private SwipeListener swipeListener;
    private StateListener stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    /**
     * A locked row cannot be dragged open (open(), close() still work).
     */
    public void setLockDrag(boolean lock) {
        this.lockDrag = lock;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    private int closedLeft() {
        return getPaddingLeft();
    }

    private int openLeft() {
        return closedLeft() - (secondaryView == null ? 0 : secondaryView.getMeasuredWidth());
    }

    private void moveTo(boolean toOpen, boolean animation) {
        if (mainView == null) {
            return;
        }
        if (animation && isLaidOut()) {
            dragHelper.smoothSlideViewTo(mainView, toOpen ? openLeft() : closedLeft(), mainView.getTop());
            ViewCompat.postOnAnimation(this, settle);
        } else {
            dragHelper.abort();
            setOpen(toOpen);
            requestLayout();
        }
    }

    private void setOpen(boolean nowOpen) {
        if (nowOpen == open) {
            return;
        }
        open = nowOpen;
        if (stateListener != null) {
            stateListener.onStateChanged(this, open);
        }
        if (swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (mainView != null) {
            measureChild(mainView, widthMeasureSpec, heightMeasureSpec);
            width = mainView.getMeasuredWidth();
            height = mainView.getMeasuredHeight();
        }
        if (secondaryView != null) {
            // The secondary view is as tall as the row the main view makes.
            int secondaryHeight = secondaryView.getLayoutParams().height == LayoutParams.MATCH_PARENT && mainView != null
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : heightMeasureSpec;
            measureChild(secondaryView, widthMeasureSpec, secondaryHeight);
            width = Math.max(width, secondaryView.getMeasuredWidth());
            height = Math.max(height, secondaryView.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        if (secondaryView != null) {
            int right = r - l - getPaddingRight();
            secondaryView.layout(right - secondaryView.getMeasuredWidth(), top, right, top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            // While a drag or a slide runs, the main view stays where the drag has put it.
            int left = dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE
                    ? (open ? openLeft() : closedLeft()) : mainView.getLeft();
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (lockDrag || mainView == null) {
            return super.onInterceptTouchEvent(event);
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag || mainView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    /** Moves the main view one frame on towards where it settles. */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SwipeRevealLayout.this, this);
            }
        }
    };

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !lockDrag && child == mainView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(openLeft(), Math.min(closedLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return closedLeft() - openLeft();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (state == ViewDragHelper.STATE_IDLE && mainView != null) {
                setOpen(mainView.getLeft() != closedLeft());
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            int range = closedLeft() - openLeft();
            if (swipeListener != null && range > 0) {
                swipeListener.onSlide(SwipeRevealLayout.this, (closedLeft() - left) / (float) range);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward release speed opens the row and any rightward one closes it. The
            // library counts a fling only above its minimum fling velocity and otherwise goes by
            // the halfway point.
            boolean toOpen = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < (closedLeft() + openLeft()) / 2);
            dragHelper.settleCapturedViewAt(toOpen ? openLeft() : closedLeft(), releasedChild.getTop());
            ViewCompat.postOnAnimation(SwipeRevealLayout.this, settle);
        }
    }
}
