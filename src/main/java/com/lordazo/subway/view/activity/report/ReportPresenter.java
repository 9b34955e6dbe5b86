/*
 * Forwards a report from the report screen to ReportRepository and turns the repository's
 * callbacks into one call to completeSendReport. onStartPresenter must run before
 * callSendReportAPI, since it creates the repository and registers this presenter as its callback.
 */
package com.lordazo.subway.view.activity.report;

import com.lordazo.subway.R;
import com.lordazo.subway.model.repository.report.ReportRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

/**
 * Sends the report through ReportRepository; 7401 is the id of the request.
 */
public class ReportPresenter implements ReportContract.Presenter, CommonNetworkCallback {

    private ReportContract.View view;
    private ReportRepository repository;

    public ReportPresenter(ReportContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new ReportRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callSendReportAPI(String id, String errType, String text, String email) {
        repository.callSendReportAPI(id, errType, text, email, 7401);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // The payload is cast to String[] and handed over as is, whatever the task id.
        view.completeSendReport((String[]) data);
    }

    /**
     * No answer: the screen shows the server error and stays open.
     */
    @Override
    public void onFailed(int taskId) {
        // Builds the array the view receives here: an empty first entry and the localized
        // server_error text second.
        view.completeSendReport(new String[]{"", view.getActivityContext().getString(R.string.server_error)});
    }

    /**
     * A cancelled request never reaches the view.
     */
    @Override
    public void onCancel(int taskId) {
    }
}
