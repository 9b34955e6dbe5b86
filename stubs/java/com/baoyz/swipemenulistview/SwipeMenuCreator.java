/*
 * Stand-in for com.baoyz.swipemenulistview.SwipeMenuCreator, which no registry here serves: the
 * app's callback that fills the swipe menu of each row of a SwipeMenuListView.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
