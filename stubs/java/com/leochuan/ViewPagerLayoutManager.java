/*
 * Stand-in for com.leochuan.ViewPagerLayoutManager, which no registry here serves. Written from
 * this app's caller (RecommendAdapter): a RecyclerView layout manager that shows one page centred
 * with its neighbours beside it, scrolls with the finger (optionally without end), settles on the
 * nearest page and reports the selected page. Subclasses give the page spacing and the look of a
 * page by its distance from the centre.
 */
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    protected final int orientation;
    /** Decorated size of one page, from the first item. */
    protected int itemWidth, itemHeight;
    /** Distance between the centres of neighbouring pages. */
    protected float interval = 1;
    private float offset;
    private boolean infinite;
    private float moveSpeed = 1f;
    private int selected = -1;
    private OnPageChangeListener onPageChangeListener;
    private RecyclerView recyclerView;

    protected ViewPagerLayoutManager(Context context, int orientation) {
        this.orientation = orientation;
    }

    protected abstract float setInterval();

    /** targetOffset: distance of the page's centre from the centre of the view. */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
        requestLayout();
    }

    /** How far the pages move per pixel of scroll. */
    public void setMoveSpeed(float moveSpeed) {
        this.moveSpeed = moveSpeed;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public int getCurrentPosition() {
        int count = getItemCount();
        return count == 0 ? RecyclerView.NO_POSITION : Math.floorMod(Math.round(offset / interval), count);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
        selected = -1;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        View probe = recycler.getViewForPosition(0);
        measureChildWithMargins(probe, 0, 0);
        itemWidth = getDecoratedMeasuredWidth(probe);
        itemHeight = getDecoratedMeasuredHeight(probe);
        recycler.recycleView(probe);
        interval = Math.max(1f, setInterval());
        if (!infinite) {
            offset = Math.max(0, Math.min(offset, (getItemCount() - 1) * interval));
        }
        fill(recycler);
        if (selected == -1) {
            selected = getCurrentPosition();
        }
    }

    /** Lays out the pages that can be seen, the nearest to the centre last (drawn on top). */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int space = orientation == HORIZONTAL ? getWidth() : getHeight();
        int centre = Math.round(offset / interval);
        int reach = (int) Math.ceil(space / 2f / interval) + 1;
        List<Integer> indices = new ArrayList<>();
        Set<Integer> shown = new HashSet<>();
        for (int i = centre - reach; i <= centre + reach; i++) {
            if ((infinite || (i >= 0 && i < count)) && shown.add(Math.floorMod(i, count))) {
                indices.add(i);
            }
        }
        Collections.sort(indices, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(Math.abs(b * interval - offset), Math.abs(a * interval - offset));
            }
        });
        for (int i : indices) {
            View view = recycler.getViewForPosition(Math.floorMod(i, count));
            measureChildWithMargins(view, 0, 0);
            addView(view);
            float target = i * interval - offset;
            int left, top;
            if (orientation == HORIZONTAL) {
                left = (getWidth() - itemWidth) / 2 + Math.round(target);
                top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2);
            } else {
                left = getPaddingLeft() + Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight() - itemWidth) / 2);
                top = (getHeight() - itemHeight) / 2 + Math.round(target);
            }
            layoutDecoratedWithMargins(view, left, top, left + itemWidth, top + itemHeight);
            setItemViewProperty(view, target);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == HORIZONTAL ? scrollBy(dx, recycler) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return orientation == VERTICAL ? scrollBy(dy, recycler) : 0;
    }

    private int scrollBy(int pixels, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || pixels == 0 || moveSpeed == 0) {
            return 0;
        }
        float delta = pixels * moveSpeed;
        if (!infinite) {
            delta = Math.max(0, Math.min(offset + delta, (getItemCount() - 1) * interval)) - offset;
        }
        offset += delta;
        fill(recycler);
        return Math.round(delta / moveSpeed);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        float settle = Math.round(offset / interval) * interval - offset;
        if (Math.round(settle / moveSpeed) != 0) {
            smoothScrollBy(settle);
        } else {
            int current = getCurrentPosition();
            if (current != selected) {
                selected = current;
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(current);
                }
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        offset = nearestIndex(position) * interval;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        smoothScrollBy(nearestIndex(position) * interval - offset);
    }

    /** The next page, or back to the first at the end of a finite list. */
    void smoothScrollToNext() {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        int next = Math.round(offset / interval) + 1;
        smoothScrollBy((infinite || next < count ? next : 0) * interval - offset);
    }

    /** Brings the given child's page to the centre. */
    void smoothScrollToView(View view) {
        if (orientation == HORIZONTAL) {
            smoothScrollBy((getDecoratedLeft(view) + getDecoratedRight(view)) / 2f - getWidth() / 2f);
        } else {
            smoothScrollBy((getDecoratedTop(view) + getDecoratedBottom(view)) / 2f - getHeight() / 2f);
        }
    }

    /** The layout index that shows the adapter position, the closest one when endless. */
    private int nearestIndex(int position) {
        int count = getItemCount();
        if (!infinite || count == 0) {
            return position;
        }
        int current = Math.round(offset / interval);
        int step = Math.floorMod(position - current, count);
        return current + (step > count / 2 ? step - count : step);
    }

    /** distance: in page offset units; the RecyclerView scrolls it divided by the move speed. */
    private void smoothScrollBy(float distance) {
        if (recyclerView == null || moveSpeed == 0) {
            return;
        }
        int pixels = Math.round(distance / moveSpeed);
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(pixels, 0);
        } else {
            recyclerView.smoothScrollBy(0, pixels);
        }
    }
}
