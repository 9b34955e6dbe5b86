/*
 * Stand-in for com.leochuan.AutoPlayRecyclerView, which no registry here serves. Written from this
 * app's callers (RecommendAdapter, RecommendActivity): a RecyclerView that, with a
 * ViewPagerLayoutManager, moves on to the next page every few seconds while it is shown; pause()
 * and start() stop and resume that, and a touch holds it until the finger is lifted.
 */
package com.leochuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoPlayRecyclerView extends RecyclerView {
    private static final long INTERVAL_MS = 3000;

    /** Plays from the start: banners bound after the screen resumed get no start() call. */
    private boolean running = true;
    private boolean attached;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (getLayoutManager() instanceof ViewPagerLayoutManager) {
                ((ViewPagerLayoutManager) getLayoutManager()).smoothScrollToNext();
            }
            schedule();
        }
    };

    public AutoPlayRecyclerView(Context context) {
        super(context);
    }

    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        schedule();
    }

    public void pause() {
        running = false;
        removeCallbacks(nextPage);
    }

    private void schedule() {
        removeCallbacks(nextPage);
        if (running && attached) {
            postDelayed(nextPage, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(nextPage);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                schedule();
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
