/*
 * Hands a finished post to TalkRepository and reports the outcome. A success answer calls
 * completeUpload, and a failure shows the server error toast. onStartPresenter must run first to
 * create the repository.
 */
package com.lordazo.subway.view.activity.main.talk.bbs.upload;

import com.lordazo.subway.R;
import com.lordazo.subway.model.repository.talk.TalkRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.MyToast;

import java.util.ArrayList;

/**
 * Sends a new post through TalkRepository; 7102 is the id of the upload.
 */
public class BBSUploadPresenter implements BBSUploadContract.Presenter, CommonNetworkCallback {

    private BBSUploadContract.View view;
    private TalkRepository repository;

    public BBSUploadPresenter(BBSUploadContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new TalkRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callBBSUploadAPI(String cateId, String text, String subject, ArrayList<String> filePaths) {
        repository.callBBSUploadAPI(cateId, text, subject, filePaths, 7102);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // Neither the answer nor its task id is checked, so any success callback counts as
        // uploaded.
        view.completeUpload();
    }

    /**
     * The screen stays open with what was typed, so the post can be sent again.
     */
    @Override
    public void onFailed(int taskId) {
        // The toast text is the server_error string, read from the activity's resources.
        MyToast.showShort(view.getActivityContext(), view.getActivityContext().getString(R.string.server_error));
    }

    /**
     * A cancelled upload shows nothing and leaves the screen as it is.
     */
    @Override
    public void onCancel(int taskId) {
    }
}
