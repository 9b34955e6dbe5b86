/*
 * Declares the terms view's agree, terms and next handlers, its completeTermsView, which receives
 * the texts, and the presenter call that requests them.
 */
package com.lordazo.subway.view.activity.terms;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the sign-up terms screen and its presenter.
 */
public interface TermsContract {
    interface View extends BaseView {
        void notifyCheck();

        void onClickAllAgree();

        void onClickTermsFirst();

        void onClickTermsSecond();

        void onClickTermsThird();

        void onClickNext();

        /**
         * TermsPresenter passes exactly three texts, in the order the answer lists them.
         */
        void completeTermsView(String[] content);
    }

    interface Presenter extends BasePresenter {
        void callTermsViewAPI();
    }
}
