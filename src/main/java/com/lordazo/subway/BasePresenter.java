package com.lordazo.subway;

/** The presenter side of every screen contract. */
public interface BasePresenter {
    /** Creates the presenter's repository; runs before any call* method. */
    void onStartPresenter();
}
