/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuListView, which no registry here serves.
 * Written from this app's callers (RouteSearchActivity, AirportBusListFragment): a ListView whose
 * rows slide aside under a horizontal swipe to show the buttons that the SwipeMenuCreator made for
 * the row's view type; a tap on a button is reported with the row's position and the button's
 * index, and the row closes again unless the listener returns true.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Only a menu creator, a click listener and a direction can be set. The library's swipe and
 * menu-state listeners, open and close interpolators, and smoothOpenMenu are absent.
 */
public class SwipeMenuListView extends ListView {
    /** The finger moves to the left to open; the menu sits at the right edge. */
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        /** Return true to keep the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int direction = DIRECTION_LEFT;
    private final int touchSlop;
    private float downX, downY;
    private int startOffset;
    private SwipeMenuLayout touchRow, openRow;
    private boolean swiping, swallowing;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Read each time a row is made, so it may be set before or after the adapter; null rows get
     * no menu.
     */
    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        openRow = null;
        if (getAdapter() != null) {
            invalidateViews();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    void onMenuButtonClick(SwipeMenuLayout row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.close();
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            swiping = false;
            touchRow = rowAt(downX, downY);
            // A touch anywhere but on the open menu only closes that menu.
            swallowing = openRow != null
                    && (openRow != touchRow || !openRow.isOverMenu(downX - openRow.getLeft()));
            if (swallowing) {
                openRow.close();
                openRow = null;
            }
        }
        return swallowing || super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return startsSwipe(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!startsSwipe(event)) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchRow.setOffset(startOffset + (int) (event.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                // Opening depends on distance alone: the row must be dragged more than half the
                // menu width. The library also opens on a fast fling in the open direction.
                if (Math.abs(touchRow.getOffset()) > touchRow.menuWidth() / 2) {
                    touchRow.open();
                    openRow = touchRow;
                } else {
                    touchRow.close();
                    openRow = null;
                }
                break;
        }
        return true;
    }

    /** True while a row follows the finger; begins on a mostly horizontal move past the slop. */
    private boolean startsSwipe(MotionEvent event) {
        if (swiping) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || touchRow == null || touchRow.menuWidth() == 0) {
            return false;
        }
        float dx = event.getX() - downX, dy = event.getY() - downY;
        if (Math.abs(dx) < touchSlop || Math.abs(dx) < Math.abs(dy) || (!touchRow.isOpen() && dx * direction > 0)) {
            return false;
        }
        swiping = true;
        downX = event.getX();
        startOffset = touchRow.getOffset();
        MotionEvent cancel = MotionEvent.obtain(event);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    /** Puts each of the app's row views into a row with its menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = adapter.getItemViewType(position);
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            if (row != null && row.creator == menuCreator && row.menu.getViewType() == viewType) {
                row.setContentView(adapter.getView(position, row.contentView, parent));
            } else {
                SwipeMenu menu = new SwipeMenu(viewType);
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent), menu,
                        menuCreator, SwipeMenuListView.this);
            }
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            row.setDirection(direction);
            row.closeNow();
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
