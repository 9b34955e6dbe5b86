/*
 * Starts the home screen's network requests through MainRepository, with this object as the
 * callback. For a device that is not logged in it also starts a config request through a
 * MyPageRepository. onSuccess casts each answer to the type its task id implies, so every id must
 * stay paired with the repository call that sends it.
 */
package com.lordazo.subway.view.activity.main;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.home.MainRepository;
import com.lordazo.subway.model.repository.mypage.MyPageRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.AirportPickupTimeInfo;
import com.lordazo.subway.network.vo.AppUpdateCheckInfo;
import com.lordazo.subway.network.vo.MainInfo;

/**
 * Routes the home screen's requests by id: 1001 main info, 1002 update check, 1003 pickup
 * availability, 1004 the subway menu stat, 1005 the config call.
 */
public class MainPresenter implements MainContract.Presenter, CommonNetworkCallback {
    private MainContract.View view;
    /**
     * Created in onStartPresenter; the call methods throw a NullPointerException if they run
     * before it.
     */
    private MainRepository repository;

    public MainPresenter(MainContract.View view) {
        this.view = view;
    }

    /**
     * Creates the repository and asks once per screen whether the store holds a newer version.
     */
    @Override
    public void onStartPresenter() {
        repository = new MainRepository(view.getActivityContext());
        repository.setCallback(this);
        // The update check is sent on every start of the presenter, before any other request.
        repository.callAppUpdateCheckAPI(1002);
        // A device not logged in gets its member id from the config call, as after a logout.
        if (!StaticValue.isLogin) {
            // This repository lives only in a local variable; its answer arrives with id 1005,
            // which onSuccess does not handle.
            MyPageRepository config = new MyPageRepository(view.getActivityContext());
            config.setCallback(this);
            config.callLogoutConfigAPI(1005);
        }
    }

    @Override
    public void callMainInfoAPI(String location, String langSelCd) {
        repository.callMainInfoAPI(location, langSelCd, 1001);
    }

    @Override
    public void callSendSubwayAPI() {
        repository.callSendSubwayAPI(1004);
    }

    @Override
    public void callPickUpTimeCheck() {
        repository.callPickUpTimeCheckAPI(1003);
    }

    /**
     * A null or empty answer is dropped, so the screen keeps what it shows.
     */
    @Override
    public void onSuccess(Object data, int taskId) {
        // Only null is dropped here; a non-null answer of the wrong type for its id would fail the
        // cast.
        if (data == null) {
            return;
        }
        // Ids 1004 and 1005 match no case, so the subway stat and config answers change nothing on
        // screen.
        switch (taskId) {
            case 1001:
                view.completeMainInfoAPI((MainInfo) data);
                break;
            case 1002:
                view.appUpdateCheckView((AppUpdateCheckInfo) data);
                break;
            case 1003:
                view.completePickUpTimeCheck((AirportPickupTimeInfo) data);
                break;
        }
    }

    /**
     * Failures and cancels are not passed on, so the view keeps what it already shows.
     */
    @Override
    public void onFailed(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }
}
