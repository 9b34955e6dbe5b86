/*
 * Turns the viewer's four photo requests into TalkRepository calls, each tagged with its own task
 * id, and routes each result back to the matching view method by that id. onStartPresenter creates
 * the repository and registers this presenter as its callback, so it must run before any request;
 * until then the repository field is null. Each result is cast to the list type its task id
 * implies.
 */
package com.lordazo.subway.view.activity.photo;

import com.lordazo.subway.model.dto.ingtalk.IngTalkImgDTO;
import com.lordazo.subway.model.dto.tip.TipImageDTO;
import com.lordazo.subway.model.repository.talk.TalkRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import java.util.ArrayList;

/**
 * Fetches the photos the viewer pages through: 7301 a board post's photos, 7302 the first page of
 * the talk photos, 7303 a further page of them, 7304 a place's tip photos.
 */
public class PhotoPresenter implements PhotoContract.Presenter, CommonNetworkCallback {

    private PhotoContract.View view;
    private TalkRepository repository;

    public PhotoPresenter(PhotoContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new TalkRepository(view.getActivityContext());
        repository.setCallback(this);
    }

    @Override
    public void callGetImageListAPI(String bbsSeq) {
        repository.callGetBBSImageListAPI(bbsSeq, 7301);
    }

    @Override
    public void callGetFirstPhotoListAPI(String chatType) {
        // Page 1 goes out under 7302 so the view replaces its photos; later pages use 7303 so the
        // view appends them instead.
        repository.callGetTalkImageListAPI(chatType, 1, 7302);
    }

    @Override
    public void callGetPhotoListAPI(String chatType, int page) {
        repository.callGetTalkImageListAPI(chatType, page, 7303);
    }

    @Override
    public void callGetPoiPhotoAPI(String pdId, int page) {
        // Tip photo pages have no replace or append flag, so every page is handed to drawPoiPhoto
        // the same way.
        repository.callGetPoiImageListAPI(pdId, page, 7304);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object data, int taskId) {
        // Task ids with no case fall through and draw nothing.
        switch (taskId) {
            case 7301:
                ArrayList<String> urls = new ArrayList<>();
                // Board post photos reach the view as plain URL strings, one per DTO, in list
                // order.
                for (IngTalkImgDTO img : (ArrayList<IngTalkImgDTO>) data) {
                    urls.add(img.getImage());
                }
                view.drawPhotoFromIngTalk(urls);
                break;
            case 7302:
                view.drawPhotoFromPhotoGallary((ArrayList<IngTalkImgDTO>) data, true);
                break;
            case 7303:
                view.drawPhotoFromPhotoGallary((ArrayList<IngTalkImgDTO>) data, false);
                break;
            case 7304:
                view.drawPoiPhoto((ArrayList<TipImageDTO>) data);
                break;
        }
    }

    /**
     * A failure leaves the photos shown as they are.
     */
    @Override
    public void onFailed(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }
}
