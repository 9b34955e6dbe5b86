/*
 * Runs the My Page tab screen. It shows either the logged-in or the logged-out controls, taking
 * the nickname, photo and login flag from the shared StaticValue session fields, and shows a badge
 * with the count of subway alarms that the presenter returns. It also offers a slide-up sheet of
 * three saved-bookmark links, plus entry points to favorites, alarms, feedback, settings, login
 * and profile editing. Most click handlers record an analytics event, send a server log call whose
 * outcome is ignored, then start another screen. Logout clears the session, cookies and saved
 * credentials, then asks the presenter to notify the server, and completeLogoutConfig closes the
 * activity.
 */
package com.lordazo.subway.view.activity.mypage;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.AnimationHelper;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.favorites.FavoritesActivity;
import com.lordazo.subway.view.activity.feedback.FeedbackActivity;
import com.lordazo.subway.view.activity.mypage.account.information.MyInformationActivity;
import com.lordazo.subway.view.activity.mypage.setting.SettingActivity;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.TimerListDialog;
import com.lordazo.subway.wxapi.WXEntryActivity;
import com.project.multi.sdk.AdvertSdk;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPageActivity extends TabActivity implements MyPageContract.View {

    /**
     * Created in onCreate before initView, because initView calls refreshLoginView, which calls
     * into the presenter.
     */
    private MyPagePresenter presenter;

    /**
     * Alarm list loaded by the latest refreshLoginView. It becomes null when loading threw, and
     * onClickAlarmSet then shows neither the empty notice nor the list.
     */
    private List<SubwayAlarmDTO> subwayAlarmDTOList = new ArrayList<>();

    @BindView(R.id.ll_favorite_save)
    LinearLayout favoriteSaveParentView;

    @BindView(R.id.ll_my_save)
    LinearLayout mySaveParantView;

    @BindView(R.id.ll_state_login)
    LinearLayout stateLoginParentView;

    @BindView(R.id.ll_state_logout)
    LinearLayout stateLogoutParentView;

    @BindView(R.id.ll_my_alarm)
    LinearLayout myAlarmParentView;

    @BindView(R.id.ll_my_faq)
    LinearLayout myFagParentView;

    @BindView(R.id.ll_my_favorites)
    LinearLayout ll_my_favorites;

    /**
     * Its visibility also serves as the "sheet open" flag: it is VISIBLE only while svFavorite has
     * been slid in, and onBackPressed reads it to decide whether Back closes the sheet or the
     * screen.
     */
    @BindView(R.id.blank_view)
    View blankView;

    /**
     * Used only to load the logout page during onClickLogout.
     */
    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.sv_favorite)
    ScrollView svFavorite;

    @BindView(R.id.ibtn_my_profile)
    CircleImageView ivMyProfile;

    @BindView(R.id.btn_my_register_login)
    Button btnMyRegisterLogin;

    @BindView(R.id.btn_my_register_logout)
    Button btnMyRegisterLogout;

    @BindView(R.id.btn_my_register_edit)
    TextView btnMyRegisterEdit;

    @BindView(R.id.tv_my_id)
    TextView tvMyId;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tv_my_alarm)
    TextView tvMyAlarm;


    /**
     * True only when the launching intent carries isJoinComplete=true; a missing extra defaults to
     * false.
     */
    private boolean isCompleteJoin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypage);
        // Binding must happen before anything below, since initView and refreshLoginView touch the
        // bound fields.
        ButterKnife.bind(this);

        presenter = new MyPagePresenter(this);
        presenter.onStartPresenter();
        initView();
        initBottomMenu();

        // Read after the view setup, so the AdvertSdk call below runs only once the screen is
        // built.
        isCompleteJoin = getIntent().getBooleanExtra("isJoinComplete",false);
        if(isCompleteJoin){
            AdvertSdk.end(MyPageActivity.this,"hanguoing");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        tapImageChange(R.id.lin_tap_5);
        // Runs on every resume, not only on first creation, so each return to this tab sends
        // another view log (flag "1", unlike the "0" used by the click logs).
        insertLogServiceView();
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "my_page"));
    }

    @Override
    public void refreshLoginView() {
        // The two blocks are toggled from the same flag, so exactly one of them is visible at a
        // time.
        stateLogoutParentView.setVisibility(StaticValue.isLogin ? LinearLayout.GONE : LinearLayout.VISIBLE);
        stateLoginParentView.setVisibility(StaticValue.isLogin ? LinearLayout.VISIBLE : LinearLayout.GONE);

        myAlarmParentView.setVisibility(StaticValue.isLogin ? LinearLayout.VISIBLE : LinearLayout.GONE);
        myFagParentView.setVisibility(StaticValue.isLogin ? LinearLayout.VISIBLE : LinearLayout.GONE);

        // After logout this is the empty string, so the name area shows blank text rather than a
        // stale name.
        tvMyId.setText(StaticValue.user_nickname);

        // Keeps both the disk cache (original data) and the memory cache, and crops the photo to a
        // circle before it is placed in the profile view.
        Glide.with(this)
                .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false))
                .load(StaticValue.user_thumbnail)
                .apply(RequestOptions.circleCropTransform())
                .into(ivMyProfile);

        // The alarm list is read synchronously here. Any exception is caught so the screen still
        // renders, just without the badge.
        try {
            subwayAlarmDTOList = presenter.callSubwayAlarmDATA();
            // For example, 3 alarms show the badge with text "3", while an empty list hides the
            // badge entirely.
            if (subwayAlarmDTOList.size() < 1) {
                tvMyAlarm.setVisibility(TextView.GONE);
            } else {
                tvMyAlarm.setVisibility(TextView.VISIBLE);
                tvMyAlarm.setText(String.valueOf(subwayAlarmDTOList.size()));
            }
        } catch (Exception e) {
            // A null list marks the failed load for onClickAlarmSet.
            subwayAlarmDTOList = null;
            tvMyAlarm.setVisibility(TextView.GONE);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1010 comes from onClickEdit and only reloads the name and photo. Any other request
        // code, such as 1007 from onClickLogin, triggers a full refreshLoginView. resultCode is
        // not checked, so a cancelled screen also refreshes.
        if (requestCode == 1010) {
            tvMyId.setText(StaticValue.user_nickname);
            Glide.with(this)
                    .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false))
                    .load(StaticValue.user_thumbnail)
                    .apply(RequestOptions.circleCropTransform())
                    .into(ivMyProfile);
        } else {
            refreshLoginView();
        }
    }


    @Override
    public void onBackPressed() {
        // If the sheet is open, Back slides it away and hides the blank overlay instead of leaving
        // the screen.
        if (blankView.getVisibility() == View.VISIBLE) {
            AnimationHelper.get(MyPageActivity.this).upDown(false, svFavorite);
            blankView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {

        refreshLoginView();

        // Builds three bookmark rows in order: travel plan, hot place and travel info. Each row's
        // tag holds the URL that its click opens.
        for (int i = 0; i < 3; i++) {

            final RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_custom_textview, null);
            final TextView view = rl.findViewById(R.id.tv_custom);

            if (i == 0) {
                view.setText(R.string.favor_travel_plan);
                rl.setTag(HybridUrl.getMypageBookmarkSchedule(this));
            } else if (i == 1) {
                view.setText(R.string.favor_hotplace);
                rl.setTag(HybridUrl.getMypageBookmarkPlace(this));
            } else if (i == 2) {
                view.setText(R.string.favor_travel_info);
                rl.setTag(HybridUrl.getMypageBookmarkTrabel(this));
            }

            // The URL is read from the row's tag at click time. Before opening the web screen, the
            // click closes the sheet the same way the blank overlay does.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnimationHelper.get(MyPageActivity.this).upDown(false, svFavorite);
                    blankView.setVisibility(View.GONE);
                    final Intent intent = new Intent(MyPageActivity.this, WebViewActivity.class);
                    intent.putExtra("link_url", String.valueOf(rl.getTag()));
                    startActivity(intent);
                }
            });
            favoriteSaveParentView.addView(rl);
        }

        // Posted so it runs after layout, when getHeight is real; before layout the height would
        // be 0 and the sheet would not be moved down by its own height.
        svFavorite.post(new Runnable() {
            @Override
            public void run() {
                svFavorite.setTranslationY(svFavorite.getHeight());
            }
        });

        final String contextString = getResources().getString(R.string.now_app_version);
        final String data = contextString + " Vers. " + Utils.getVersionName();
        // Debug builds append a fixed suffix to the version text; release builds show only the
        // label and version name.
        final String developStateCode = LogUtil.isDebug ?
                data + "(2019.08.26) cc539ae"
                : data;

        tvVersion.setText(developStateCode);
    }

    @OnClick(R.id.ll_my_favorites)
    @Override
    public void onClickFavorites() {
        // Without a live network nothing happens and the user gets no message.
        if (NetworkUtil.IsAliveNetwork(this)) {
            FlurryAgent.logEvent("마이페이지_즐겨찾기관리");

            // Fire-and-forget log call: both callbacks are empty, so a failure neither blocks nor
            // alters navigation.
            RetrofitClient
                    .get2()
                    .insertLogService(
                            Utils.getLangCode(),
                            StaticValue.user_memberId,
                            StaticValue.LOG_MENU_CODE_34,
                            "0"
                    )
                    .enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                        }

                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                        }
                    });

            final Intent intent = new Intent();
            intent.setClass(this, FavoritesActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_my_save)
    @Override
    public void onClickSave() {
        //Flurry +
        FlurryAgent.logEvent("마이페이지_즐겨찾기관리");
        //Flurry
        blankView.setVisibility(View.VISIBLE);
        // The overlay is shown first so it is already VISIBLE when the sheet slides in;
        // onBackPressed and onClickBlankView depend on that flag.
        AnimationHelper.get(MyPageActivity.this).upDown(true, svFavorite);

    }

    @OnClick(R.id.ll_my_alarm)
    @Override
    public void onClickAlarmSet() {
        // Unlike favorites and feedback, this path does not check the network first.
        FlurryAgent.logEvent("마이페이지_알람설정");
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "my_page_noti_setting"));

        RetrofitClient
                .get2()
                .insertLogService(
                        Utils.getLangCode(),
                        StaticValue.user_memberId,
                        StaticValue.LOG_MENU_CODE_35,
                        "0"
                )
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                    }
                });

        // An empty list shows a notice dialog and a non-empty list opens the alarm list screen. A
        // null list (failed load) does neither.
        if (subwayAlarmDTOList != null) {
            if (subwayAlarmDTOList.size() == 0) {
                final DialogFactory dialogFactory = new DialogFactory(this);
                dialogFactory.getNoticeDialog(R.string.notice, R.string.alram_empty_desc).show();
            } else {
                final Intent intent = new Intent(this, TimerListDialog.class);
                // The result returns to onActivityResult, which runs a full refresh whenever the
                // request code is not 1010, so the badge count is reloaded.
                startActivityForResult(intent, Define.RESULT_FOR_ALRAMLIST);
            }
        }
    }

    @OnClick(R.id.ll_my_faq)
    @Override
    public void onClickFeedback() {
        // Same network gate as onClickFavorites: offline taps do nothing.
        if (NetworkUtil.IsAliveNetwork(this)) {
            //Flurry +
            FlurryAgent.logEvent("마이페이지_문의");
            //Flurry

            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "my_page_inquiry"));

            RetrofitClient
                    .get2()
                    .insertLogService(
                            Utils.getLangCode(),
                            StaticValue.user_memberId,
                            StaticValue.LOG_MENU_CODE_36,
                            "0"
                    )
                    .enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                        }

                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                        }
                    });

            Intent intent = new Intent(this, FeedbackActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_my_setting)
    @Override
    public void onClickSetting() {
        FlurryAgent.logEvent("마이페이지_설정");

        RetrofitClient
                .get2()
                .insertLogService(
                        Utils.getLangCode(),
                        StaticValue.user_memberId,
                        StaticValue.LOG_MENU_CODE_37,
                        "0"
                )
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                    }
                });

        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    /**
     * Tapping outside the sheet closes it, mirroring the Back handling.
     */
    @OnClick(R.id.blank_view)
    @Override
    public void onClickBlankView() {
        AnimationHelper.get(MyPageActivity.this).upDown(false, svFavorite);
        blankView.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_my_register_login)
    @Override
    public void onClickLogin() {
        //Flurry +
        FlurryAgent.logEvent("마이페이지_로그인");
        //Flurry

        final Intent intent = new Intent(this, WXEntryActivity.class);
        // The value 1007 is sent both as an extra and as the request code; onActivityResult routes
        // it to the full refreshLoginView branch.
        intent.putExtra("requestCode", 1007);
        startActivityForResult(intent, 1007);
    }

    @OnClick(R.id.btn_my_register_logout)
    @Override
    public void onClickLogout() {
        //Flurry +
        FlurryAgent.logEvent("마이페이지_로그아웃");
        //Flurry

        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "my_page_logout"));

        // The session fields are blanked before the server notification, so the presenter's logout
        // call runs with an empty member id and auth key in StaticValue.
        StaticValue.user_authkey = "";
        StaticValue.user_nickname = "";
        StaticValue.user_thumbnail = "";//회원 thumb 이미지
        StaticValue.user_profile = "";//회원 프로파일 이미지
        StaticValue.user_memberId = "";//회원 고유 아이디

        PreferenceUtil.saveID("");
        PreferenceUtil.savePassword("");
        PreferenceUtil.saveLoginInfo("");
        PreferenceUtil.saveSnsId("");

        // Loads the hybrid logout page in the hidden web view, then wipes the app's web cookies.
        webView.loadUrl(HybridUrl.getLogoutPage(this));
        final CookieManager cookieManager = CookieManager.getInstance();

        try {
            // Below Lollipop the older synchronous removeAllCookie is used. From Lollipop on,
            // removeAllCookies runs with no callback and flush writes the cleared store to disk.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeAllCookie();
            } else {
                cookieManager.removeAllCookies(null);
                cookieManager.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The login flag is cleared only after credentials and cookies are gone. changeLogin is
        // set for other screens to read after the presenter call has been made.
        StaticValue.isLogin = false;
        presenter.callLogoutConfigAPI();
        StaticValue.changeLogin = true;
    }

    @OnClick(R.id.btn_my_register_edit)
    @Override
    public void onClickEdit() {
        //Flurry +
        FlurryAgent.logEvent("마이페이지_내정보");
        //Flurry

        final Intent intent = new Intent(this, MyInformationActivity.class);
        // The returned result takes the 1010 branch of onActivityResult, which refreshes only the
        // name and photo.
        startActivityForResult(intent, 1010);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void completeLogoutConfig() {
        // Called by the presenter once the logout call completes, so this screen closes instead of
        // redrawing its logged-out state.
        this.finish();
    }

    /**
     * Sends this screen's view log with flag "1"; the callbacks ignore both success and failure.
     */
    private void insertLogServiceView() {
        RetrofitClient
                .get2()
                .insertLogService(
                        Utils.getLangCode(),
                        StaticValue.user_memberId,
                        StaticValue.LOG_MENU_CODE_11,
                        "1"
                )
                .enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                    }

                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                    }
                });
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void onClickClose() {
    }
}
