/*
 * Sits between a favourites screen and FavoritesRepository. Each call method forwards its
 * arguments to the repository, and the repository reports back through onSuccess, onFailed or
 * onCancel with a task id. onSuccess casts the payload to the type that id carries and hands it to
 * the matching complete method of the view, so a screen only ever sees typed results.
 */
package com.lordazo.subway.view.common;

import com.lordazo.subway.model.repository.favorites.FavoritesRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;

/**
 * Sends the favourite requests through FavoritesRepository and routes its ids back to the view:
 * 7001 transport list, 7002 add, 7003 delete one transport favourite, 7004 place list, 7005 place
 * added or removed, 7007/7008 delete one/all, 4020 airport bus list. The repository is created
 * in the constructor, so the call methods work as soon as the presenter exists.
 */
public class FavoritePresenter implements FavoriteContract.Presenter, CommonNetworkCallback {
    private FavoriteContract.View view;
    private FavoritesRepository repository;

    /**
     * Builds the repository at once, so the call methods can be used straight after construction.
     * The view must already be able to supply its activity context at this point.
     */
    public FavoritePresenter(FavoriteContract.View view) {
        this.view = view;
        onStartPresenter();
    }

    @Override
    public void onStartPresenter() {
        repository = new FavoritesRepository(view.getActivityContext());
        // Registering this presenter as the callback is what routes every repository result into
        // onSuccess and onFailed below.
        repository.setCallback(this);
    }

    /**
     * The repository's six slots carry the station or stop id, its x and y, its name, its address
     * and the favourite type ("0" subway, "2" bus stop, "5"/"6" bus lines).
     */
    @Override
    public void callAddFavoritesTrans(String id, String type, String name, String addr, String x, String y) {
        repository.callAddFavoritesTrans(id, x, y, name, addr, type);
    }

    @Override
    public void callDeleteFavoritesTrans(String type, boolean isAll, String id) {
        repository.callDeleteFavoritesTrans(type, isAll, id);
    }

    @Override
    public void callDeleteFavorites(String type, boolean isAll, String ids) {
        repository.callDeleteFavorites(type, isAll, ids);
    }

    @Override
    public void callFavoritesList(String langSelCd) {
        repository.callFavoritesList(langSelCd);
    }

    @Override
    public void onSuccess(Object data, int taskId) {
        // The data cast depends on the task id: list ids carry their info objects, 7005 carries an
        // Integer count, and nothing is read from the add and delete ids. Unknown ids fall through
        // and are ignored.
        switch (taskId) {
            case 7001:
                view.completeFavoritesTransList((FavoritesListInfo) data);
                break;
            case 7002:
                view.completeAddFavoritesTrans();
                break;
            case 7003:
                view.completeDeleteFavoritesTrans();
                break;
            case 7004:
                view.completeFavoritesPlaceList((FavoritesListPlaceInfo) data);
                break;
            case 7005:
                view.completeAddDeleteFavoritesPlace((Integer) data);
                break;
            case 7007:
                view.completeFavoritesDelete();
                break;
            case 7008:
                view.completeFavoritesDeleteAll();
                break;
            case 4020:
                view.completeFavoritesAirPortBus((FavoritesAirportbusListInfo) data);
                break;
        }
    }

    /**
     * A failed list reaches the view as null, which the screens take as "keep what is shown".
     * Other failures change nothing on screen.
     */
    @Override
    public void onFailed(int taskId) {
        if (taskId == 7001) {
            view.completeFavoritesTransList(null);
        }
    }

    /**
     * Cancelled requests leave the view untouched.
     */
    @Override
    public void onCancel(int taskId) {
    }
}
