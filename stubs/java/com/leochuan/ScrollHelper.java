/*
 * Stand-in for com.leochuan.ScrollHelper, which no registry here serves. Written from this app's
 * caller (RecommendAdapter): scrolls a ViewPagerLayoutManager's RecyclerView so that the tapped
 * page comes to the centre.
 */
package com.leochuan;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollHelper {

    public static void smoothScrollToTargetView(RecyclerView recyclerView, View targetView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof ViewPagerLayoutManager && targetView.getParent() == recyclerView) {
            ((ViewPagerLayoutManager) layoutManager).smoothScrollToView(targetView);
        }
    }
}
