/*
 * Sends a tip's text and local image paths through a TalkRepository, which reports back to this
 * object. Both requests share one task id, so any success closes the upload through completeUpload
 * and any failure shows the server error toast. onStartPresenter must run first, because it builds
 * the repository.
 */
package com.lordazo.subway.view.activity.traveltip.upload;

import com.lordazo.subway.R;
import com.lordazo.subway.model.repository.talk.TalkRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.util.MyToast;

import java.util.ArrayList;

/**
 * Sends a new or changed tip; 7203 is the id of either request.
 */
public class TravelTipUploadPresenter implements TravelTipUploadContract.Presenter, CommonNetworkCallback {

    private TravelTipUploadContract.View view;
    private TalkRepository repository;

    public TravelTipUploadPresenter(TravelTipUploadContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new TalkRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callUploadMyTipAPI(String pdId, String content, ArrayList<String> filePaths) {
        repository.callUploadMyTipAPI(pdId, content, filePaths, 7203);
    }

    @Override
    public void callModifyMyTipAPI(String tipSeq, String content, ArrayList<String> filePaths, ArrayList<String> deleteImages) {
        // Uses the same task id as a new upload, so onSuccess cannot tell the two requests apart.
        repository.callModifyMyTipAPI(tipSeq, content, filePaths, deleteImages, 7203);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // The answer's data is not read.
        view.completeUpload();
    }

    /**
     * The screen stays open with the text, so the tip can be sent again.
     */
    @Override
    public void onFailed(int taskId) {
        MyToast.showShort(view.getActivityContext(), view.getActivityContext().getString(R.string.server_error));
    }

    @Override
    public void onCancel(int taskId) {
    }
}
