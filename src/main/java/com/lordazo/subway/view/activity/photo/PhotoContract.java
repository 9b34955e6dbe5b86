/*
 * Declares how the photo viewer and its presenter talk. A board post's photos reach the view as
 * URL strings, talk photos as image DTOs that come in pages, and a place's tip photos as tip image
 * DTOs.
 */
package com.lordazo.subway.view.activity.photo;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.ingtalk.IngTalkImgDTO;
import com.lordazo.subway.model.dto.tip.TipImageDTO;

import java.util.ArrayList;

/**
 * Contract between the full screen photo viewer and its presenter.
 */
public interface PhotoContract {

    interface View extends BaseView {
        /**
         * newData true replaces the photos shown, false appends a further page.
         */
        void drawPhotoFromPhotoGallary(ArrayList<IngTalkImgDTO> data, boolean newData);

        void drawPoiPhoto(ArrayList<TipImageDTO> tipsImage);

        void drawPhotoFromIngTalk(ArrayList<String> imgList);
    }

    interface Presenter extends BasePresenter {
        /** The photos of a board post. */
        void callGetImageListAPI(String bbsSeq);

        /** The first page of the talk photos of a chat type. */
        void callGetFirstPhotoListAPI(String chatType);

        /**
         * The page counts from 1, since the first-page call asks for page 1.
         */
        void callGetPhotoListAPI(String chatType, int page);

        void callGetPoiPhotoAPI(String pdId, int page);
    }
}
