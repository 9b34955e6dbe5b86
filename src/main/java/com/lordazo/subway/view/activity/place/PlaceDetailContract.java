/*
 * Declares the presenter and view pair for the place-detail screen on top of FavoriteContract. The
 * presenter's call...API methods take request inputs such as ids, coordinates and tips, and the
 * view receives results through the complete... methods. The onClick... methods are the handlers
 * that the activity's click bindings invoke.
 */
package com.lordazo.subway.view.activity.place;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.dto.tip.TipDTO;
import com.lordazo.subway.network.vo.POIDataSet;
import com.lordazo.subway.view.common.FavoriteContract;

import java.util.ArrayList;

public interface PlaceDetailContract extends FavoriteContract {
    interface Presenter extends BasePresenter {
       void callGetPlaceDetailInfoAPI(String poiId);
       void callGetBannerAPI();
       void callSendClickBannerAPI(String bannerId);
       /**
        * Coordinates are passed here as strings, while initMapView takes them as doubles.
        */
       void callNearHotPlaceAPI(String lat, String lng, String buildingId);
       void callDeleteMyTipAPI(String poiId, String tipNo);
       void callSendTipLikeAPI(TipDTO dto);
       /**
        * Adds the place to the user's favourites, or removes it when it is one already.
        */
       void callAddDeleteFavoritesPlaceAPI(String poiId);

    }


    interface View extends BaseView {
       void initMapView(double lat, double lng);

       void onClickMoveReport();
       /**
        * Handlers that take a View receive the clicked widget; onClickFavorite is bound to both
        * the favorite text and the bookmark checkbox.
        */
       void onClickBanner(android.view.View view);
       void onClickMoreTip();
       void onClickNearSubwayStation(android.view.View view);
       void onClickFavorite(android.view.View view);
       void onClickShare();
       void onClickShareIngTalk();
       void onClickBuyPass();
       void onClickWriteTip();
       void onClickMainImg();
       void onClickSearch();
       void onClickWayfind();

       void setPoiViewType(String majorCategoryCode, String middleCategoryCode);
       void setPhotoContainer(ArrayList<POIDataSet.POIDetail.Body.TipImg> tipImageList, int imgTotalCount, String travelerName);
       void setTravelTipContainer(ArrayList<POIDataSet.POIDetail.Body.Tip> tipList, int mafengwoSize);
       void setMafengwoContainer(ArrayList<POIDataSet.POIDetail.Body.Mafengwo> mafengwoList);

       void completeGetDetailInfo(POIDataSet.POIDetail detail);
       void completeGetBannerAPI(HotPlaceBannerDTO bannerDTO);
       /**
        * Receives the int count handed back after the favorite add or remove call.
        */
       void completeAddDeleteFavoritesPlace(int favorCnt);
    }
}
