/*
 * Pairs the completion popup with a presenter so that it fits the screen contract;
 * onStartPresenter has no work, and both clicks are left to the view.
 */
package com.lordazo.subway.view.activity.mypage.mystory.complete;

/**
 * The completion popup sends nothing: its presenter only holds the view.
 */
public class MyStoryCompletePresenter implements MyStoryCompleteContract.Presenter {

    private MyStoryCompleteContract.View completeView;

    public MyStoryCompletePresenter(MyStoryCompleteContract.View view) {
        this.completeView = view;
    }

    @Override
    public void onStartPresenter() {
    }
}
