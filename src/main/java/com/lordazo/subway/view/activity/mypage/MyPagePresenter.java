/*
 * Connects the my-page tab to MyPageRepository. The logout config request answers later through
 * this callback, while the alarm list is read and returned directly. onStartPresenter must run
 * before either call.
 */
package com.lordazo.subway.view.activity.mypage;

import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.model.repository.mypage.MyPageRepository;
import com.lordazo.subway.network.CommonNetworkCallback;

import java.util.List;

/**
 * Presenter of the my-page tab: the config call after a logout (request 9001) and the alarms kept
 * on the device.
 */
public class MyPagePresenter implements MyPageContract.Presenter, CommonNetworkCallback {

    private MyPageContract.View myPageView;
    private MyPageRepository myPageRepository;

    public MyPagePresenter(MyPageContract.View view) {
        this.myPageView = view;
    }

    @Override
    public void onStartPresenter() {
        myPageRepository = new MyPageRepository(myPageView.getActivityContext());
        myPageRepository.setCallback(this);
    }

    @Override
    public void callLogoutConfigAPI() {
        myPageRepository.callLogoutConfigAPI(9001);
    }

    @Override
    public List<SubwayAlarmDTO> callSubwayAlarmDATA() {
        // Returned straight from the repository; this path does not go through the network
        // callbacks.
        return myPageRepository.callSubwayAlarmData();
    }

    /**
     * The logout has already been applied on the device, so the screen closes whether or not the
     * config call went through.
     */
    @Override
    public void onSuccess(Object data, int taskId) {
        myPageView.completeLogoutConfig();
    }

    @Override
    public void onFailed(int taskId) {
        myPageView.completeLogoutConfig();
    }

    /**
     * Unlike success and failure, a cancel does not call completeLogoutConfig, so the screen is
     * not closed.
     */
    @Override
    public void onCancel(int taskId) {
    }
}
