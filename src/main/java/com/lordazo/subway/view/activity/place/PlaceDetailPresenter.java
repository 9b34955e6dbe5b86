/*
 * Sits between the place detail screen and three repositories, which all report to this one
 * callback, so onSuccess tells their results apart only by task id. Detail and banner results go
 * straight to the view. A successful tip delete starts a fresh detail load for the remembered
 * place, and the favourite result carries the new count. onStartPresenter must run before any call
 * method, since it creates the repositories.
 */
package com.lordazo.subway.view.activity.place;

import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.dto.tip.TipDTO;
import com.lordazo.subway.model.repository.favorites.FavoritesRepository;
import com.lordazo.subway.model.repository.place.PlaceDetailRepository;
import com.lordazo.subway.model.repository.talk.TalkRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.POIDataSet;

/**
 * Loads a place's detail, its banner and its favourite state. Ids: 7501 detail, 7502 banner,
 * 7503 tip delete (the detail is loaded again after it), 7504 tip like, and FavoritesRepository's
 * 7005 for the favourite toggle.
 */
public class PlaceDetailPresenter implements PlaceDetailContract.Presenter, CommonNetworkCallback {

    private PlaceDetailContract.View view;
    private PlaceDetailRepository repository;
    private TalkRepository talkRepository;
    private FavoritesRepository favoritesRepository;
    /** The place shown, loaded again after one of its tips is deleted. */
    private String poiId;

    public PlaceDetailPresenter(PlaceDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void onStartPresenter() {
        repository = new PlaceDetailRepository(view.getActivityContext());
        repository.setCallback(this);
        talkRepository = new TalkRepository(view.getActivityContext());
        talkRepository.setCallback(this);
        favoritesRepository = new FavoritesRepository(view.getActivityContext());
        favoritesRepository.setCallback(this);
    }

    @Override
    public void callGetPlaceDetailInfoAPI(String poiId) {
        this.poiId = poiId;
        repository.callGetPlaceDetailInfoAPI(poiId, 7501);
    }

    @Override
    public void callGetBannerAPI() {
        repository.callGetBannerAPI(7502);
    }

    @Override
    public void callSendClickBannerAPI(String bannerId) {
        repository.callSendClickBannerAPI(bannerId);
    }

    /**
     * No part of the detail screen lists places near this one, so nothing is fetched.
     */
    @Override
    public void callNearHotPlaceAPI(String lat, String lng, String buildingId) {
    }

    @Override
    public void callDeleteMyTipAPI(String poiId, String tipNo) {
        // The remembered place is replaced by the one the tip belongs to before the delete goes
        // out, so the 7503 result reloads that place.
        this.poiId = poiId;
        talkRepository.callDeleteMyTipAPI(tipNo, 7503);
    }

    @Override
    public void callSendTipLikeAPI(TipDTO dto) {
        // The tip's sequence number goes as a string.
        talkRepository.callSendTipLikeAPI(String.valueOf(dto.getSeq()), 7504);
    }

    @Override
    public void callAddDeleteFavoritesPlaceAPI(String poiId) {
        favoritesRepository.callAddDeleteFavoritesPlace(poiId);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // Ids with no case, such as 7504 for a like, are ignored.
        switch (taskId) {
            case 7501:
                view.completeGetDetailInfo((POIDataSet.POIDetail) data);
                break;
            case 7502:
                view.completeGetBannerAPI((HotPlaceBannerDTO) data);
                break;
            case 7503:
                // The delete's own result data is unused; only the reload's later 7501 result
                // redraws the screen.
                callGetPlaceDetailInfoAPI(poiId);
                break;
            case 7005:
                // The data is the new favourite count, unboxed from Integer for the view.
                view.completeAddDeleteFavoritesPlace((Integer) data);
                break;
        }
    }

    /**
     * A failure leaves the screen as it is; a missing banner stays hidden.
     */
    @Override
    public void onFailed(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }
}
