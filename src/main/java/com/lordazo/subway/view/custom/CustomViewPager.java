/*
 * Behaves as a plain ViewPager until setPagingDisabled is called. After that no touch reaches the
 * pager's own handling, and nothing in this class turns it back on.
 */
package com.lordazo.subway.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swipe paging can be turned off, so only its tabs (setCurrentItem) move it.
 */
public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingDisabled() {
        pagingEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, super is skipped, so a swipe neither turns the page nor is consumed.
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, returning false here never takes the gesture away from the current page,
        // so that page's own views still get their taps and scrolls.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
