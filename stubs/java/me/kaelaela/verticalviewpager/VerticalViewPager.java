/*
 * Stand-in for me.kaelaela.verticalviewpager.VerticalViewPager, which no registry here serves.
 * Written from this app's callers (MainActivity, HotPlaceActivity): a ViewPager whose pages sit
 * one above the other and follow vertical swipes.
 */
package me.kaelaela.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import me.kaelaela.verticalviewpager.transforms.DefaultTransformer;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new DefaultTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * ViewPager pages horizontally: hand it the vertical motion as horizontal motion, scaled to
     * the pager's size.
     */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth(), height = getHeight();
        if (width > 0 && height > 0) {
            event.setLocation(event.getY() / height * width, event.getX() / width * height);
        }
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event); // the children get the event as it was
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
