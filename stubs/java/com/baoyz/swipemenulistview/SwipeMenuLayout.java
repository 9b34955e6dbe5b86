/*
 * Part of the SwipeMenuListView stand-in (com.baoyz.swipemenulistview, which no registry here
 * serves): one row, the adapter's own view with its menu buttons beside it, off the row's edge
 * until the row is swiped.
 */
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rows slide by setting translationX on the content and the menu together, animated by a 200 ms
 * ValueAnimator, whereas the library's SwipeMenuLayout moves them by laying them out again from
 * Scrollers.
 */
class SwipeMenuLayout extends ViewGroup {
    final SwipeMenu menu;
    final SwipeMenuCreator creator;
    View contentView;
    int position;
    private final LinearLayout menuView;
    private int direction = SwipeMenuListView.DIRECTION_LEFT;
    private int offset;
    private ValueAnimator animator;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, SwipeMenuCreator creator,
                    final SwipeMenuListView list) {
        super(context);
        this.contentView = contentView;
        this.menu = menu;
        this.creator = creator;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            // Each button is a single TextView showing only the title, size, colour and
            // background. The library's SwipeMenuView also shows an item's icon, above its title.
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setBackground(item.background);
            button.setText(item.title);
            if (item.titleSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            button.setTextColor(item.titleColor);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuButtonClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(
                    item.width > 0 ? item.width : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        addView(contentView);
        addView(menuView);
    }

    void setContentView(View view) {
        if (view != contentView) {
            removeView(contentView);
            contentView = view;
            addView(view, 0);
        }
    }

    void setDirection(int direction) {
        this.direction = direction;
    }

    int menuWidth() {
        return menuView.getMeasuredWidth();
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return offset != 0 && Math.abs(offset) == menuWidth();
    }

    /** Whether x (in this row's coordinates) falls on the menu of an open row. */
    boolean isOverMenu(float x) {
        return direction == SwipeMenuListView.DIRECTION_LEFT ? x >= getWidth() - menuWidth() : x <= menuWidth();
    }

    /** Moves content and menu together; LEFT opens towards negative offsets. */
    void setOffset(int value) {
        int limit = menuWidth();
        offset = direction == SwipeMenuListView.DIRECTION_LEFT
                ? Math.max(-limit, Math.min(0, value)) : Math.max(0, Math.min(limit, value));
        contentView.setTranslationX(offset);
        menuView.setTranslationX(offset);
    }

    void open() {
        slideTo(direction == SwipeMenuListView.DIRECTION_LEFT ? -menuWidth() : menuWidth());
    }

    void close() {
        slideTo(0);
    }

    void closeNow() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private void slideTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(contentView.getMeasuredWidth(), widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        contentView.layout(0, 0, width, height);
        int menuLeft = direction == SwipeMenuListView.DIRECTION_LEFT ? width : -menuView.getMeasuredWidth();
        menuView.layout(menuLeft, 0, menuLeft + menuView.getMeasuredWidth(), height);
        setOffset(offset);
    }
}
