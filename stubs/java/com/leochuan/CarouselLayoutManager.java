/*
 * Stand-in for com.leochuan.CarouselLayoutManager, which no registry here serves. Written from
 * this app's caller (RecommendAdapter): pages itemSpace pixels apart (negative: overlapping), the
 * centre page full size and the others shrinking towards minScale with their distance.
 */
package com.leochuan;

import android.content.Context;
import android.view.View;

public class CarouselLayoutManager extends ViewPagerLayoutManager {
    private final int itemSpace;
    private float minScale = 0.8f;

    public CarouselLayoutManager(Context context, int itemSpace, int orientation) {
        super(context, orientation);
        this.itemSpace = itemSpace;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
        requestLayout();
    }

    @Override
    protected float setInterval() {
        return (orientation == HORIZONTAL ? itemWidth : itemHeight) + itemSpace;
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(targetOffset) / interval);
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }
}
