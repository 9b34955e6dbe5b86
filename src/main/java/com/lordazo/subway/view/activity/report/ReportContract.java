/*
 * Declares the two sides of sending an error report: the presenter posts a place id, an error
 * type, the text and an email, and the view receives the status pair back.
 */
package com.lordazo.subway.view.activity.report;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;

/**
 * Contract between the report screen and its presenter.
 */
public interface ReportContract {

    interface View extends BaseView {
        void onClickSend();

        /**
         * result is {status code, message}; "0000" means the report was taken.
         */
        void completeSendReport(String[] result);
    }

    interface Presenter extends BasePresenter {
        void callSendReportAPI(String id, String errType, String text, String email);
    }
}
