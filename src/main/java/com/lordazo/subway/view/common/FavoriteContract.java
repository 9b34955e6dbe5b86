/*
 * Splits the favourites feature into a View that renders results and a Presenter that sends
 * requests. No Presenter call returns anything; its outcome reaches the screen later through one
 * of the View's complete methods.
 */
package com.lordazo.subway.view.common;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;

/**
 * Contract of the public-transport favourites (stations, stops, bus lines, routes) shared by the
 * screens that bookmark them. Results come back through the View's complete... methods.
 */
public interface FavoriteContract {
    interface View extends BaseView {
        void initView();

        void onClickClose();

        void completeFavoritesTransList(FavoritesListInfo info);

        void completeFavoritesPlaceList(FavoritesListPlaceInfo info);

        void completeFavoritesAirPortBus(FavoritesAirportbusListInfo info);

        void completeAddFavoritesTrans();

        void completeDeleteFavoritesTrans();

        void completeFavoritesTransDelete();

        void completeFavoritesDelete();

        void completeFavoritesDeleteAll();

        void completeFavoritesPlaceDelete();

        /**
         * Receives the count that came back when a place was added or removed.
         */
        void completeAddDeleteFavoritesPlace(int count);
    }

    interface Presenter extends BasePresenter {
        void callAddFavoritesTrans(String id, String type, String name, String addr, String x, String y);

        void callDeleteFavoritesTrans(String type, boolean isAll, String id);

        void callDeleteFavorites(String type, boolean isAll, String ids);

        /**
         * FavoritePresenter passes langSelCd on unchanged. The list comes back through
         * completeFavoritesTransList, or as null there when the request fails.
         */
        void callFavoritesList(String langSelCd);
    }
}
