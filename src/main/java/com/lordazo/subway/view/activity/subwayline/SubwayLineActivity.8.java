package com.lordazo.subway.view.activity.subwayline;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.BannerDTO;
import com.lordazo.subway.model.dto.setting.NoticeDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.util.image.ImageHelper;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.main.PlanActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.view.activity.main.hotplace.hotplacelist.HotPlaceListActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.dialog.LoadingDialog;
import com.lordazo.subway.view.dialog.SelectSubwayDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import java.util.ArrayList;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubwayLineActivity extends TabActivity implements FavoriteContract.View, StationDetailContract.View {

    private Handler net_return_handler;
    private Dialog dialog;
    Intent intent;
    private ImageView iv_banner;
    protected SelectSubwayDialog mSelectSubwayDialog;

    private void createBannerView(BannerDTO item) {

        iv_banner.setVisibility(View.VISIBLE);


        // The 15 passed to RoundedBitmapDisplayer is the corner radius in pixels.
        ImageHelper.getImageLoader(this).displayImage(item.getImage(), iv_banner, new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(15))
                .build());

        // Calling this method again replaces the previous listener, so only the latest item is
        // acted on.
        iv_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //배너 클릭시 모니터링 정보 쌓기
                RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "92", item.getSeq()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });


                // Unknown type codes fall through to default, and only the click log is sent.
                switch (item.getType()) {

                    //외부링크
                    case "01": {

                        String url = item.getValue();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);

                        break;
                    }

                    //일반 핫플 상세
                    case "02":
                        Intent intent = new Intent(SubwayLineActivity.this, PlaceDetailActivity.class);
                        intent.putExtra("pdId", item.getValue());
                        startActivity(intent);
                        break;
                    //웹뷰
                    case "03":
                        Intent intent2 = new Intent(SubwayLineActivity.this, InsideWebViewActivity.class);
                        intent2.putExtra("link_url", item.getValue());
                        startActivity(intent2);
                        break;

                    //게시판
                    case "04":
                        Intent intent3 = new Intent(SubwayLineActivity.this, InsideWebViewActivity.class);
                        intent3.putExtra("bbs", true);
                        // The board URL is built from the item value and the current language
                        // code.
                        intent3.putExtra("link_url", NetworkUtil.getBBSurl(SubwayLineActivity.this, item.getValue(), Utils.getLangCode()));
                        startActivity(intent3);
                        break;

                    //핫플 리스트
                    case "05":

                        Intent intent4 = new Intent(SubwayLineActivity.this, HotPlaceListActivity.class);

                        //카테고리 아이템
                        if (item.getValue() != null) {
                            intent4.putExtra("code", item.getValue());
                        }

                        if (HotPlaceActivity.hotPlaceCateList != null)
                            intent4.putExtra("category", HotPlaceActivity.hotPlaceCateList);

                        // Lists opened from a banner always get an empty title and sort "0".
                        intent4.putExtra("title", "");
                        intent4.putExtra("sort", "0");
                        startActivity(intent4);
                        break;

                    //스마트 여행 TIP으로 연결
                    case "M311":

                        Intent intent5 = new Intent(SubwayLineActivity.this, PlanActivity.class);
                        intent5.putExtra("link_url", HybridUrl.getTripinfoTips(SubwayLineActivity.this, item.getValue()));
                        startActivity(intent5);
                        break;

                    //여행준비
                    case "M300":

                        Intent intent6 = new Intent(SubwayLineActivity.this, PlanActivity.class);
                        intent6.putExtra("link_url", HybridUrl.getTripInfo(SubwayLineActivity.this));
                        startActivity(intent6);
                        break;
                    //여행일정
                    case "M210":

                        Intent intent7 = new Intent(SubwayLineActivity.this, PlanActivity.class);
                        intent7.putExtra("link_url", HybridUrl.getSchedule_(SubwayLineActivity.this, item.getValue()));
                        startActivity(intent7);
                        break;

                    //여행 플랜 화면
                    case "M200":
                        // Unlike the other M codes, the plan screen here is opened without a
                        // link_url extra.
                        Intent intent8 = new Intent(SubwayLineActivity.this, PlanActivity.class);
                        startActivity(intent8);
                        break;

                    default:
                        break;
                }

            }
        });


    }

    @Override
    protected void onStop() {
        try {
            // Dialogs are dismissed before super.onStop so none is left showing over a stopped
            // activity.
            if (LoadingDialog.getLoadingDialog(this).isShowing()) {
                LoadingDialog.getLoadingDialog(this).dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each dialog is closed in its own try, so an exception from one (for example a field that
        // was never assigned) does not stop the others from being dismissed.
        try {
            if (mSelectSubwayDialog.isShowing()) {
                mSelectSubwayDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // getIntent returns the same Intent on later calls, so once the extra is removed here a
        // resumed instance no longer sees the station seq.
        getIntent().removeExtra("near_station_seq");
    }


    /**
     * LOG_MENU_CODE_02 접속기록
     */
    private void insertLogService() {
        // All of these log calls are fire-and-forget with empty callbacks. The last argument is
        // "1" here and "0" in the city log variants.
        RetrofitClient.get2().insertLogService2(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_02,
                PreferenceUtil.getLocation(),
                "1"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    /**
     * LOG_MENU_CODE_19 지자체 접속기록
     *
     * @param location
     */
    private void insertLogcityService(String location) {
        // Same request as insertLogcityService2, except the location comes from the caller instead
        // of the stored preference.
        RetrofitClient.get2().insertLogService2(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_19,
                location,
                "0"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    /**
     * LOG_MENU_CODE_19 지자체 접속기록
     */
    private void insertLogcityService2() {
        RetrofitClient.get2().insertLogService2(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_19,
                PreferenceUtil.getLocation(),
                "0"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
            }
        });
    }

    /**
     * 검색 키워드 기록
     */
    private void callSearchInsertKeyword(String locationCode, String complexCode1, String complexCode2, String exitNo,
                                         String stationCode, String airLine, String airportCode, String realyName, String riverName,
                                         String airName, String ctyCtpvcd, String areaCode) {

        // This call takes the language from StaticValue.getLangSelCd, while the other log calls
        // use Utils.getLangCode.
        RetrofitClient.get2().getSearchInsertKeyword(
                StaticValue.user_memberId,
                StaticValue.getLangSelCd(),
                locationCode,
                complexCode1,
                complexCode2,
                exitNo,
                stationCode,
                airLine,
                airportCode,
                realyName,
                riverName,
                airName,
                ctyCtpvcd,
                areaCode
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }
        });
    }

    /**
     * 화면 조회 기록
     *
     * @param msg_code
     * @param msg_name
     */
    private void insertLogServiceView(String msg_code, int msg_name) {
        RetrofitClient.get2().insertLogService4(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                msg_code,
                PreferenceUtil.getLocation(),
                msg_name,
                "1"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }
        });
    }

    /**
     * LOG_MENU_CODE_18 조회 기록 (menuCode 는 사용하지 않음)
     *
     * @param menuCode
     * @param placeName
     * @param msg_name
     * @param view_num1
     */
    private void insertLogServiceView2(String menuCode, String placeName, int msg_name, String view_num1) {
        // placeName is sent ahead of the stored location, and the log code is always
        // LOG_MENU_CODE_18.
        RetrofitClient.get2().insertLogService(
                Utils.getLangCode(),
                StaticValue.user_memberId,
                StaticValue.LOG_MENU_CODE_18,
                placeName,
                PreferenceUtil.getLocation(),
                msg_name,
                view_num1,
                "1"
        ).enqueue(new Callback<BaseResponseInfo>() {
            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

            }
        });
    }


    /**
     * 중대공지 여부판단용
     */
    private void sysNoti() {

        // With no network the method ends here and the handler receives no message at all.
        if (!NetworkUtil.IsAliveNetwork(this))
            return;
        LogUtil.d("");
        RetrofitClient.get().getVIEW_SYS_NOTI("SYS_NOTI", PreferenceUtil.getSysNotiVersion(), "Y", Utils.getAndroidID(), "1", Utils.getVersion()).enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Once a response arrives the handler always receives what = 1. obj stays null
                // when the body is null or when the call succeeds with no data, so the receiver
                // must null-check it. A network failure goes to onFailure and sends no message.
                Message msg = net_return_handler.obtainMessage();
                msg.what = 1;
                msg.obj = null;

                if (response.body() != null) {
                    try {
                        Document document = DocumentHelper.parseText(response.body());
                        //데이터 코드바디
                        String code = document.selectSingleNode("/response/common/ret_code").getText();
                        if (code.equals("0000")) {
                            //목록데이터 정보가 있으면
                            ArrayList<Node> nodes = (ArrayList<Node>) document.selectNodes("//data");
                            if (nodes.size() > 0) {
                                // Only the children of the first data element are read, and any
                                // further data elements are ignored.
                                ArrayList<Node> code_list = (ArrayList<Node>) document.selectNodes("//data[1]/*");
                                if (code_list.size() > 0) {
                                    NoticeDTO sys_notice = new NoticeDTO();
                                    // Child names not matched below are skipped, so fields the
                                    // server omits keep the NoticeDTO defaults.
                                    for (int i = 0; i < code_list.size(); i++) {
                                        Element elem = (Element) code_list.get(i);
                                        if (elem.getName().equals("subject_simp")) {
                                            sys_notice.setSubject_simp(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("subject_orig")) {
                                            sys_notice.setSubject_orig(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("subject_jap")) {
                                            sys_notice.setSubject_jap(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("subject_eng")) {
                                            sys_notice.setSubject_eng(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("desc_simp")) {
                                            sys_notice.setDesc_simp(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("desc_orig")) {
                                            sys_notice.setDesc_orig(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("desc_jap")) {
                                            sys_notice.setDesc_jap(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("desc_eng")) {
                                            sys_notice.setDesc_eng(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("link_url")) {
                                            sys_notice.setLinkUrl(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("version")) {
                                            sys_notice.setVersion(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("ntc_type")) {
                                            sys_notice.setNtcType(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("app_ver")) {
                                            sys_notice.setAppVer(Utils.strGetElementText(elem));
                                        } else if (elem.getName().equals("update_type")) {
                                            sys_notice.setUpdateType(Utils.strGetElementText(elem));
                                        }


                                    }
                                    msg.obj = sys_notice;
                                }
                            }
                        } else {
                            String message = document.selectSingleNode("/response/common/ret_mesg").getText();
                            //에러메시지 발생
                            NoticeDTO sys_notice = new NoticeDTO();
                            // A code other than "0000" yields a NoticeDTO that holds only that
                            // code, with no subject or description, so the receiver can tell a
                            // server error from an empty result.
                            sys_notice.setRetCode(code);
                            msg.obj = sys_notice;
                        }
                    } catch (Exception e) {
                        // Any parse failure, including a missing ret_code or ret_mesg node, is
                        // reported as a NoticeDTO with code "1111".
                        e.printStackTrace();
                        NoticeDTO sys_notice = new NoticeDTO();
                        sys_notice.setRetCode("1111");
                        msg.obj = sys_notice;
                    }
                }
                net_return_handler.sendMessage(msg);
            }
        });
    }

    /**
     * The favourite and station contract callbacks are empty, so any results delivered to this
     * screen are dropped.
     */
    @Override
    public void completeFavoritesDelete() {

    }

    @Override
    public void completeFavoritesPlaceDelete() {

    }

    @Override
    public void completeAddDeleteFavoritesPlace(int member_id) {

    }

    @Override
    public void completeFavoritesPlaceList(FavoritesListPlaceInfo favoritesPlaceList) {

    }

    @Override
    public void completeFavoritesDeleteAll() {

    }

    @Override
    public void completeAddFavoritesTrans() {

    }

    @Override
    public void completeFavoritesTransDelete() {

    }

    @Override
    public void completeDeleteFavoritesTrans() {

    }

    @Override
    public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo favoritesAirPortBusList) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onClickClose() {

    }

    @Override
    public Context getActivityContext() {
        // Callers that ask for a context get this activity itself, which is valid only as long as
        // the activity lives.
        return this;
    }
}
