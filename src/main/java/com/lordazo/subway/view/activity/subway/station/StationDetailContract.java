/*
 * Declares the MVP pair for the station detail screen: the presenter answers station lookups
 * synchronously, and the view receives the asynchronous favourite state.
 */
package com.lordazo.subway.view.activity.subway.station;

import com.lordazo.subway.BasePresenter;
import com.lordazo.subway.BaseView;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.network.vo.SubwayFavInfo;

import java.util.List;

/**
 * 站点详情表 mvp 构成
 */
public interface StationDetailContract {
    public interface Presenter extends BasePresenter {

        /**
         * 根据站点名获取站点信息内容
         *
         * @param stationName 站点名
         */
        List<StationDTO> callFindByNameDATA(String stationName);

        /**
         * 获取制定站点的站点信息
         *
         * @param stationCode 站点编码
         */
        StationDTO callStationCodeDATA(String stationCode);

        /**
         * 获取设置区间的站点信息
         *
         * @param nextCode 下一站点编码
         * @param prevCode 上一站点编码
         */
        List<StationDTO> callStationCodeDATA(String nextCode, String prevCode);

        /**
         * 获取对象站点的首末班时间
         */
        List<SubwayTimeDTO> callStationTimeListDATA(String tag, int yoil);

        /**
         * Asks for the favourite state of a station; the result is delivered to View.refreshView
         * instead of being returned.
         */
        void callgetFavoritesSubwayCount(String stationId);

    }


    public interface View extends BaseView {
        /**
         * Receives the favourite lookup result, or null when the request failed.
         */
        void refreshView(SubwayFavInfo subwayFavInfo);

    }
}
