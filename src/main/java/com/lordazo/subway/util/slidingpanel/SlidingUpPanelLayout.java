/*
 * Keeps one PanelState and derives all geometry from it. setPanelState stores the state, requests
 * a layout and tells the listeners. onMeasure sizes child 0, the content, and child 1, the panel.
 * onLayout puts the panel's top at the layout height minus the part that shows, and dispatchDraw
 * paints the shadow just above that top. A change of state jumps straight to the new layout, with
 * no animation.
 */
package com.lordazo.subway.util.slidingpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of two children: the main content, and a panel that slides up from the bottom edge.
 * Collapsed, the panel shows only its first child (its header), below the content; expanded, it
 * shows all of itself over the content; hidden, nothing of it, and the content fills the layout.
 * A shadow of the set height is drawn above the panel.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * ANCHORED is laid out like COLLAPSED here, and setPanelState refuses DRAGGING.
     */
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /** slideOffset is 0 when collapsed and 1 when expanded. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    /**
     * setPanelState notifies a copy of this list, so a listener may add another during its
     * callback.
     */
    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final Paint shadowPaint = new Paint();
    private PanelState state = PanelState.COLLAPSED;
    private int shadowHeight;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default shadow is 4 dp in pixels: at density 2.0 that is 8 px.
        shadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        // Null, DRAGGING and the current state are ignored, so listeners hear only real changes.
        if (newState == null || newState == PanelState.DRAGGING || newState == state) {
            return;
        }
        PanelState previous = state;
        state = newState;
        requestLayout();
        View panel = getPanel();
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            // The offset is 1 only for EXPANDED; COLLAPSED, ANCHORED and HIDDEN all report 0. Each
            // listener gets the slide call and then the state change, and panel is null when there
            // are fewer than two children.
            listener.onPanelSlide(panel, newState == PanelState.EXPANDED ? 1f : 0f);
            listener.onPanelStateChanged(panel, previous, newState);
        }
    }

    public void setShadowHeight(int shadowHeight) {
        this.shadowHeight = shadowHeight;
        invalidate();
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    /** The panel's first child (its header), shown while collapsed. */
    private int headerHeight(View panel) {
        if (panel instanceof ViewGroup && ((ViewGroup) panel).getChildCount() > 0) {
            return ((ViewGroup) panel).getChildAt(0).getMeasuredHeight();
        }
        // A panel that is not a ViewGroup, or has no children, counts whole as its header, so
        // collapsed shows all of it.
        return panel.getMeasuredHeight();
    }

    /** The main content ends above the collapsed header, so the header never covers it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        View panel = getPanel();
        int mainHeight = height;
        if (panel != null) {
            // A MATCH_PARENT panel gets exactly the layout height; any other panel is capped at
            // it.
            panel.measure(widthSpec, MeasureSpec.makeMeasureSpec(height,
                    panel.getLayoutParams().height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
            if (state != PanelState.HIDDEN) {
                // EXPANDED also keeps the content above the header line, so the panel covers the
                // content rather than resizing it. E.g. height 1000 and header 120 make the
                // content 880 tall in every state but HIDDEN.
                mainHeight = height - headerHeight(panel);
            }
        }
        if (getChildCount() > 0) {
            getChildAt(0).measure(widthSpec, MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int width = r - l;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, width, main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            // With the layout 1000 tall, the header 120 and the panel 600: HIDDEN puts the panel's
            // top at 1000, COLLAPSED and ANCHORED at 880, and EXPANDED at 400. Whatever lies below
            // the bottom edge is clipped.
            int visible = state == PanelState.HIDDEN ? 0
                    : state == PanelState.EXPANDED ? panel.getMeasuredHeight() : headerHeight(panel);
            int top = height - visible;
            panel.layout(0, top, width, top + panel.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        if (panel != null && shadowHeight > 0 && state != PanelState.HIDDEN) {
            int top = panel.getTop();
            // The gradient spans the shadowHeight pixels just above the panel top and is drawn
            // after the children, so it lies over the content.
            shadowPaint.setShader(new LinearGradient(0, top - shadowHeight, 0, top, 0x00000000, 0x40000000, Shader.TileMode.CLAMP));
            canvas.drawRect(0, top - shadowHeight, getWidth(), top, shadowPaint);
        }
    }
}
