package com.lordazo.subway.analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lordazo.subway.SubwayApplication;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.galdetor.analytics.ParamBuilder;
import com.galdetor.analytics.SphereAnalytics;

/**
 * Lazily created singleton that configures SphereAnalytics and logs events through it. It
 * remembers the first two entries of the last multi-entry event so that an identical repeat can be
 * skipped.
 */
public class TandDUtils {
    private static TandDUtils instance;
    /**
     * Holds the first two entries of the last multi-entry event sent. It starts as two fresh
     * TanDInfo objects, so the first call is compared against their initial values. It is never
     * set to null, so the null test in sendTanDLog always passes.
     */
    TanDInfo[] oldTanDInfo = {new TanDInfo(),new TanDInfo()};
    private Context context;

    /**
     * The null check has no locking, so the single-instance guarantee holds only when the first
     * call comes from one thread.
     */
    public static TandDUtils getInstance(){
        if (instance == null){
            instance = new TandDUtils(SubwayApplication.getmContext());
        }
        return instance;
    }

    private TandDUtils(Context context){
        this.context = context;
    }

    public void initTandD(Application application){
        // The key is chosen by package name because two applications share this code. Any other
        // package leaves appKey empty when configure is called.
        String appKey = "";
        if (application.getApplicationContext().getPackageName().equals("com.pengtai.hanguoing")) {
            appKey = "YOUR_SPHERE_APP_KEY_1";
        }else if(application.getApplicationContext().getPackageName().equals("com.lordazo.subway")){
            appKey = "YOUR_SPHERE_APP_KEY_2";
        }
        SphereAnalytics.configure(application, appKey);
        if (RetrofitClient.isTB){
            SphereAnalytics.setAnalyticsCollectionEnabled(false);
        }else{
            SphereAnalytics.setAnalyticsCollectionEnabled(false);
        }

    }

    /**
     * The language string goes to the "app_language" user property as given. It is also logged
     * under the tag "tanDLOG".
     */
    public void sendTanDProperty(String language){
        SphereAnalytics.setUserProperty("app_language", language);
        Log.d("tanDLOG", "setUserProperty " + language);
    }

    /**
     * A single entry logs its event with at most that entry's one parameter. Two or more entries
     * log one event named by the first entry's event name, carrying every entry's parameter; the
     * event names of later entries are ignored. An empty call reaches the multi-entry branch and
     * throws ArrayIndexOutOfBoundsException at tanDInfo[0].
     */
    public void sendTanDLog(TanDInfo... tanDInfo){
        // A call is skipped only when it has at least two entries, both of the first two names are
        // non-empty, and both of the first two values match the stored ones. Values are compared
        // with ==, not equals(). Entries after the second are not compared. For example, (a, b, c)
        // sent after (a, b, d) is dropped. Single-entry calls are never skipped.
        if(oldTanDInfo != null
                && tanDInfo.length > 1
                && !TextUtils.isEmpty(tanDInfo[0].getParameterName())
                && !TextUtils.isEmpty(tanDInfo[1].getParameterName())
                && oldTanDInfo[0].getParameterValue() == tanDInfo[0].getParameterValue()
                && oldTanDInfo[1].getParameterValue() == tanDInfo[1].getParameterValue()
        ){
            // This return also bypasses requestUpload, so a skipped call triggers no upload.
            return;
        }
        if(tanDInfo.length == 1){
            // An empty parameter name means the event is sent with a null ParamBuilder, so no
            // parameters are attached.
            if(TextUtils.isEmpty(tanDInfo[0].getParameterName())){
                SphereAnalytics.logEvent(tanDInfo[0].getEventName(), null);
            } else {
                ParamBuilder param = new ParamBuilder()
                        .setParam(tanDInfo[0].getParameterName(), tanDInfo[0].getParameterValue());
                SphereAnalytics.logEvent(tanDInfo[0].getEventName(), param);
            }
        }else{
            StringBuilder sb = new StringBuilder();
            ParamBuilder param = new ParamBuilder();
            for (int i = 0; i < tanDInfo.length; i++){
                // Names are not checked for emptiness in this branch; every entry's name and value
                // is passed to setParam.
                param.setParam(tanDInfo[i].getParameterName(), tanDInfo[i].getParameterValue());
                sb.append(tanDInfo[i].getParameterName() + " | " + tanDInfo[i].getParameterValue() + "\n");
            }
            SphereAnalytics.logEvent(tanDInfo[0].getEventName(), param);
            // Only references are stored, not copies. If a caller later changes these objects, the
            // next duplicate check sees the changed values.
            oldTanDInfo[0] = tanDInfo[0];
            oldTanDInfo[1] = tanDInfo[1];
        }

        // An upload is requested after every event that is actually logged, on both the
        // single-entry and the multi-entry path.
        SphereAnalytics.requestUpload();
    }

    public interface PN{
        String subway_id = "subway_id";
        String type = "type";
        String icon_type = "icon_type";
        String from = "from";
        String to = "to";
        String category = "category";
        String display = "display";
        String title = "title";
        String spot_name = "spot_name";
        String location = "location";
        String region = "region";
        String filter1 = "filter1";
        String filter2 = "filter2";
        String bus_station_ID = "bus_station_ID";
        String bus_number = "bus_number";
        String subway = "subway";
        String from_subway_id = "from_subway_id";
        String to_subway_id = "to_subway_id";
        String from_poi_ID = "from_poi_ID";
        String to_poi_ID = "to_poi_ID";
        String ad_ID = "ad_ID";
        String poi_ID = "poi_ID";
        String contents_ID = "contents_ID";
        String notice_ID = "notice_ID";
        String sns_type = "sns_type";
        String starting = "starting";
        String add_info = "add_info";
        String image = "image";
        String destination = "destination";
        String transportation_select = "transportation_select";
        String train = "train";
        String bus = "bus";
        String airplane = "airplane";
        String express = "express";
        String push = "push";
        String recommend = "recommend";
        String setting = "setting";
    }

    public interface EN{
        String appInstall = "#appInstall";
        String appUdate = "#appUdate";
        String appLaunch = "#appLaunch";
        String session = "#session";
        String home = "home";
        String ad_full = "ad_full";
        String home_key_visual = "home_key_visual";
        String home_subway_click = "home_subway_click";
        String home_direction_click = "home_direction_click";
        String home_intercity_click = "home_intercity_click";
        String home_nearby_click = "home_nearby_click";
        String home_taxi_click = "home_taxi_click";
        String home_total_search_click = "home_total_search_click";
        String ad_full_click = "ad_full_click";
        String ad_full_close = "ad_full_close";
        String ad_full_check = "ad_full_check";
        String search_travel = "search_travel";
        String search_intercity_auto = "search_intercity_auto";
        String search_travel_list = "search_travel_list";
        String search_intercity_auto_history = "search_intercity_auto_history";
        String search_intercity_auto_bookmark = "search_intercity_auto_bookmark";
        String search_travel_direction = "search_travel_direction";
        String search_intercity_auto_list = "search_intercity_auto_list";
        String search_ranking = "search_ranking";
        String search_ranking_recommend = "search_ranking_recommend";
        String search_ranking_list = "search_ranking_list";
        String search_ranking_direction = "search_ranking_direction";
        String search_restaurant = "search_restaurant";
        String search_restaurant_list = "search_restaurant_list";
        String search_restaurant_direction = "search_restaurant_direction";
        String search_bookmark = "search_bookmark";
        String search_bookmark_list = "search_bookmark_list";
        String search_bookmark_direction = "search_bookmark_direction";
        String search_intercity_auto_back = "search_intercity_auto_back";
        String search_nearby = "search_nearby";
        String search_nearby_poi = "search_nearby_poi";
        String search_nearby_poi_bookmark = "search_nearby_poi_bookmark";
        String home_weather = "home_weather";
        String recommend_category = "recommend_category";
        String recommend_poi = "recommend_poi";
        String recommend_image = "recommend_image";
        String hotplace_list_bookmark = "hotplace_list_bookmark";
        String hotplace_details = "hotplace_details";
        String hotplace_details_bookmark = "hotplace_details_bookmark";
        String hotplace_details_direction = "hotplace_details_direction";
        String hotplace_details_share = "hotplace_details_share";
        String hotplace_details_share_talk = "hotplace_details_share_talk";
        String hotplace_details_map = "hotplace_details_map";
        String hotplace_details_search_nearby = "hotplace_details_search_nearby";
        String hotplace_details_leave_tip = "hotplace_details_leave_tip";
        String hotplace_details_back = "hotplace_details_back";
        String search_hotplace = "search_hotplace";
        String search_hotplace_list = "search_hotplace_list";
        String search_hotplace_direction = "search_hotplace_direction";
        String community = "community";
        String ad_hotplace_top = "ad_hotplace_top";
        String community_contents = "community_contents";
        String community_contents_poi = "community_contents_poi";

        String subway_direction_result_click = "subway_direction_result_click";
        String subway_path_result_shortest = "subway_path_result_shortest";
        String subway_path_result_minimal = "subway_path_result_minimal";
        String subway_path_result_alarm = "subway_path_result_alarm";
        String subway_path_result_bookmark = "subway_path_result_bookmark";
        String subway_path_result = "subway_path_result";
        String directions = "directions";
        String directions_search_bookmark = "directions_search_bookmark";
        String directions_search_mylocation = "directions_search_mylocation";
        String directions_search_mylocation_list = "directions_search_mylocation_list";
        String directions_search_mylocation_bookmark = "directions_search_mylocation_bookmark";
        String directions_search = "directions_search";
        String directions_search_result_back = "directions_search_result_back";
        String limousine_list = "limousine_list";
        String limousine = "limousine";
        String limousine_info = "limousine_info";
        String limousine_info_bookmark = "limousine_info_bookmark";
        String limousine_info_share = "limousine_info_share";
        String limousine_info_location = "limousine_info_location";
        String limousine_info_way1 = "limousine_info_way1";
        String limousine_info_way2 = "limousine_info_way2";
        String bus_station_details = "bus_station_details";
        String bus_station_details_bookmark = "bus_station_details_bookmark";
        String bus_station_details_direction = "bus_station_details_direction";
        String bus_station_details_map = "bus_station_details_map";
        String bus_station_details_share = "bus_station_details_share";
        String bus_station_details_search_nearby = "bus_station_details_search_nearby";
        String subway_details = "subway_details";
        String subway_details_bookmark = "subway_details_bookmark";
        String subway_details_direction = "subway_details_direction";
        String subway_details_map = "subway_details_map";
        String subway_details_share = "subway_details_share";
        String subway_map = "subway_map";
        String subway_details_subway_map = "subway_details_subway_map";
        String subway_map_back = "subway_map_back";
        String subway_map_expand = "subway_map_expand";
        String subway_map_nearby = "subway_map_nearby";
        String subway_map_notice = "subway_map_notice";
        String subway_map_translation = "subway_map_translation";
        String limousine_spot = "limousine_spot";
        String limousine_spot_list = "limousine_spot_list";
        String limousine_airport_bus = "limousine_airport_bus";
        String limousine_express_bus = "limousine_express_bus";
        String bookmarks_air_bus = "bookmarks_air_bus";
        String hotplace = "hotplace";
        String ad_hotplace_list = "ad_hotplace_list";
        String hotplace_list = "hotplace_list";
        String hotplace_category = "hotplace_category";
        String ad_hotplace_list_click = "ad_hotplace_list_click";
        String hotplace_fiter = "hotplace_fiter";
        String direction_search_result = "direction_search_result";
        String direction_search_result_all = "direction_search_result_all";
        String direction_search_result_subway = "direction_search_result_subway";
        String direction_search_result_bus = "direction_search_result_bus";
        String direction_seachr_result_detail = "direction_seachr_result_detail";
        String direction_search_result_flight = "direction_search_result_flight";
        String subway_path_result_back = "subway_path_result_back";
        String limousine_back = "limousine_back";
        String limousine_info_back = "limousine_info_back";
        String bus_station_details_back = "bus_station_details_back";
        String subway_details_back = "subway_details_back";
        String taxi_resevation = "taxi_resevation";
        String taxi_resevation_back = "taxi_resevation_back";
        String taxi_resevation_pickup = "taxi_resevation_pickup";
        String taxi_resevation_sending = "taxi_resevation_sending";
        String login = "login";
        String login_close = "login_close";
        String community_talk = "community_talk";
        String starting_destination = "starting_destination";
        String home_button = "home_button";
        String station_select = "station_select";
        String station_select_bookmark = "station_select_bookmark";
        String station_select_close = "station_select_close";
        String search_auto = "search_auto";
        String search_auto_list = "search_auto_list";
        String ad_subway_bottom = "ad_subway_bottom";
        String ad_subway_bottom_click = "ad_subway_bottom_click";
        String ad_hotplace_top_click = "ad_hotplace_top_click";
        String my_page = "my_page";
        String my_page_my_reservations = "my_page_my_reservations";
        String my_page_noti_setting = "my_page_noti_setting";
        String my_page_inquiry = "my_page_inquiry";
        String my_page_logout = "my_page_logout";
        String login_social = "login_social";
        String languages = "languages";
        String bookmarks = "bookmarks";
        String bookmarks_back = "bookmarks_back";
        String bookmarks_bus_station = "bookmarks_bus_station";
        String bookmarks_direction = "bookmarks_direction";
        String bookmarks_edit = "bookmarks_edit";
        String bookmarks_location = "bookmarks_location";
        String bookmarks_public = "bookmarks_public";
        String bookmarks_subway = "bookmarks_subway";
        String directions_back = "directions_back";
        String directions_bookmark = "directions_bookmark";
        String directions_recent = "directions_recent";
        String directions_recent_bookmark = "directions_recent_bookmark";
        String directions_recent_delete = "directions_recent_delete";
        String directions_search_bookmark_delete = "directions_search_bookmark_delete";
        String recommend = "recommend";
        String search = "search";
        String search_back = "search_back";
        String search_history = "search_history";
        String search_history_bookmark = "search_history_bookmark";
        String search_history_delete = "search_history_delete";
        String search_history_direction = "search_history_direction";
        String search_history_list = "search_history_list";
        String search_hotplace_recommend = "search_hotplace_recommend";
        String search_result_bus = "search_result_bus";
        String search_result_bus_direction = "search_result_bus_direction";
        String search_result_bus_list = "search_result_bus_list";
        String search_result_location = "search_result_location";
        String search_result_location_direction = "search_result_location_direction";
        String search_result_location_list = "search_result_location_list";
        String search_result_subway = "search_result_subway";
        String search_result_subway_direction = "search_result_subway_direction";
        String search_result_subway_list = "search_result_subway_list";
        String search_subway = "search_subway";
        String search_subway_direction = "search_subway_direction";
        String search_subway_list = "search_subway_list";
        String settings = "settings";
        String settings_notice = "settings_notice";
        String settings_share_app = "settings_share_app";
        String timetable = "timetable";
        String timetable_category = "timetable_category";
        String timetable_first = "timetable_first";
    }

    public interface ET{
        String empty = "";
        String view = "view";
        String click = "click";
        String system = "system";
    }

    /**
     * Maps StaticValue.language to a short code: 0 gives "st", 1 "tt", 2 "jp", 3 "en" and 4 "ms".
     * Any other value also returns "st"; for example, 7 gives "st".
     */
    public String getLangCode(){
        String lang = "st";
        switch(StaticValue.language){
            case 0:
                lang = "st";
                break;
            case 1:
                lang = "tt";
                break;
            case 2:
                lang = "jp";
                break;
            case 3:
                lang = "en";
                break;
            case 4:
                lang = "ms";
                break;

        }

        return lang;
    }

}
