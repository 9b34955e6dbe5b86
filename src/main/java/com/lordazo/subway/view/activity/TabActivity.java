/*
 * Base activity for the tab screens: it provides a five-tab bottom menu, a location picker button
 * and double-back-to-exit handling. initBottomMenu must run after a layout containing the tab
 * views is set, because it looks them up by id. Each tab click does four things in order: it logs
 * a menu code to the server on a background thread, stores the tab in the static previousId,
 * recolors the icons and labels through tapImageChange, and starts the target activity. Because
 * mCurrentActivity and previousId are static, every instance shares them, and the most recent
 * write wins. onCreate registers with the ObservableObject singleton so that update can reveal the
 * new-talk badge, and onDestroy unregisters.
 */
package com.lordazo.subway.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.interfaces.ObservableObject;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.community.CommunityActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.view.activity.mypage.MyPageActivity;
import com.lordazo.subway.view.activity.recommend.RecommendActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.lordazo.subway.dialog.SelectLocationDialog;

import java.util.Observable;
import java.util.Observer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TabActivity extends FragmentActivity implements Observer {
    /**
     * Set to the most recently created instance in onCreate; being static, it keeps pointing at
     * that instance until another instance replaces it.
     */
    public static Activity mCurrentActivity;
    protected LinearLayout mBottomView;
    protected ImageView ivNewTalk;
    protected LinearLayout btn01, btn02, btn03, btn04, btn05;
    protected Button btnSelectLocation;
    protected static String STATE_SUBWAY_ACT = "SE";
    protected static String STATE_HOT_ACT = "SE";

    public static boolean isMapMode;
    private Dialog dialog;

    public static SubwayLineActivity mMainActivity;
    protected SelectLocationDialog mSelectDialog;
    /**
     * Armed by the first back press and cleared by a delayed task after 2000 ms; while it is set,
     * the next back press closes the task instead of showing the toast.
     */
    protected boolean doubleBackToExitPressedOnce;
    protected boolean isfour;
    /**
     * Id of the last chosen tab, shared by all tab screens because it is static; it starts at the
     * first tab and is also set to the fifth tab when result code 1007 arrives.
     */
    public static int previousId = R.id.lin_tap_1;

    private boolean isFromHotPlace = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets update show the new-talk indicator when the singleton notifies;
        // onDestroy removes it, since the observable keeps a reference to every registered
        // observer.
        ObservableObject.getInstance().addObserver(this);
        mCurrentActivity = this;
    }

    /**
     * Sends a usage log for the given menu code only when the network is reachable, and sends
     * nothing offline. The call is built on a new thread and then enqueued asynchronously. Both
     * the response and the failure are ignored, so a failed log never blocks navigation.
     */
    private void insertLogService(final String menuCd) {
        if (NetworkUtil.IsAliveNetwork(TabActivity.this)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Call<BaseResponseInfo> call = RetrofitClient.get2().insertLogService(Utils.getLangCode()
                            , StaticValue.user_memberId, menuCd, "0");

                    call.enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                        }

                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Works like insertLogService, but it always logs LOG_MENU_CODE_08 and also sends the stored
     * location code from PreferenceUtil.getLocation.
     */
    private void insertLogService2() {
        if (NetworkUtil.IsAliveNetwork(TabActivity.this)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Call<BaseResponseInfo> call = RetrofitClient.get2().insertLogService2(Utils.getLangCode()
                            , StaticValue.user_memberId, StaticValue.LOG_MENU_CODE_08, PreferenceUtil.getLocation(), "0");

                    call.enqueue(new Callback<BaseResponseInfo>() {
                        @Override
                        public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                        }

                        @Override
                        public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Highlights the tab whose container id is given. That tab's icon gets its on drawable and its
     * label the blue color, while the other four get off drawables and black labels. An id
     * matching none of the five containers changes nothing. Views are looked up on every call, so
     * all ten ids must exist in the current layout; otherwise findViewById returns null and the
     * cast call throws.
     */
    public void tapImageChange(int tapId) {


        switch (tapId) {
            case R.id.lin_tap_1:
                findViewById(R.id.iv_tap_1).setBackgroundResource(R.drawable.icon_main_on);
                findViewById(R.id.iv_tap_2).setBackgroundResource(R.drawable.icon_hotplace_off);
                findViewById(R.id.iv_tap_3).setBackgroundResource(R.drawable.icon_recommend_off);
                findViewById(R.id.iv_tap_4).setBackgroundResource(R.drawable.icon_talk_off);
                findViewById(R.id.iv_tap_5).setBackgroundResource(R.drawable.icon_profile_off);
                ((TextView) findViewById(R.id.tv_tap_1)).setTextColor(Color.parseColor("#1c86e8"));
                ((TextView) findViewById(R.id.tv_tap_2)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_3)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_4)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_5)).setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.lin_tap_2:
                findViewById(R.id.iv_tap_1).setBackgroundResource(R.drawable.icon_main_off);
                findViewById(R.id.iv_tap_2).setBackgroundResource(R.drawable.icon_hotplace_on);
                findViewById(R.id.iv_tap_3).setBackgroundResource(R.drawable.icon_recommend_off);
                findViewById(R.id.iv_tap_4).setBackgroundResource(R.drawable.icon_talk_off);
                findViewById(R.id.iv_tap_5).setBackgroundResource(R.drawable.icon_profile_off);
                ((TextView) findViewById(R.id.tv_tap_1)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_2)).setTextColor(Color.parseColor("#1c86e8"));
                ((TextView) findViewById(R.id.tv_tap_3)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_4)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_5)).setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.lin_tap_3:
                findViewById(R.id.iv_tap_1).setBackgroundResource(R.drawable.icon_main_off);
                findViewById(R.id.iv_tap_2).setBackgroundResource(R.drawable.icon_hotplace_off);
                findViewById(R.id.iv_tap_3).setBackgroundResource(R.drawable.icon_recommend_on);
                findViewById(R.id.iv_tap_4).setBackgroundResource(R.drawable.icon_talk_off);
                findViewById(R.id.iv_tap_5).setBackgroundResource(R.drawable.icon_profile_off);
                ((TextView) findViewById(R.id.tv_tap_1)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_2)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_3)).setTextColor(Color.parseColor("#1c86e8"));
                ((TextView) findViewById(R.id.tv_tap_4)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_5)).setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.lin_tap_4:
                findViewById(R.id.iv_tap_1).setBackgroundResource(R.drawable.icon_main_off);
                findViewById(R.id.iv_tap_2).setBackgroundResource(R.drawable.icon_hotplace_off);
                findViewById(R.id.iv_tap_3).setBackgroundResource(R.drawable.icon_recommend_off);
                findViewById(R.id.iv_tap_4).setBackgroundResource(R.drawable.icon_talk_on);
                findViewById(R.id.iv_tap_5).setBackgroundResource(R.drawable.icon_profile_off);
                ((TextView) findViewById(R.id.tv_tap_1)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_2)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_3)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_4)).setTextColor(Color.parseColor("#1c86e8"));
                ((TextView) findViewById(R.id.tv_tap_5)).setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.lin_tap_5:
                findViewById(R.id.iv_tap_1).setBackgroundResource(R.drawable.icon_main_off);
                findViewById(R.id.iv_tap_2).setBackgroundResource(R.drawable.icon_hotplace_off);
                findViewById(R.id.iv_tap_3).setBackgroundResource(R.drawable.icon_recommend_off);
                findViewById(R.id.iv_tap_4).setBackgroundResource(R.drawable.icon_talk_off);
                findViewById(R.id.iv_tap_5).setBackgroundResource(R.drawable.icon_profile_on);
                ((TextView) findViewById(R.id.tv_tap_1)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_2)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_3)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_4)).setTextColor(Color.parseColor("#000000"));
                ((TextView) findViewById(R.id.tv_tap_5)).setTextColor(Color.parseColor("#1c86e8"));
                break;
        }
    }

    TextView tv_tap_1;
    TextView tv_tap_2;
    TextView tv_tap_3;
    TextView tv_tap_4;
    TextView tv_tap_5;

    @Override
    protected void onResume() {
        super.onResume();

        // Zero for both animation resources disables the transition, so moving between tab screens
        // looks like an in-place tab switch.
        overridePendingTransition(0, 0);
    }

    ImageView iv_tap_1;
    ImageView iv_tap_2;
    ImageView iv_tap_3;
    ImageView iv_tap_4;
    ImageView iv_tap_5;

    /**
     * Binds the bottom menu views and attaches the click handler to each tab container; it must
     * follow setContentView, because every lookup depends on the inflated layout.
     */
    protected void initBottomMenu() {
        mBottomView = (LinearLayout) findViewById(R.id.ll_bottom_menu);
        ivNewTalk = (ImageView) findViewById(R.id.iv_new_talk);
        btn01 = (LinearLayout) findViewById(R.id.lin_tap_1);
        btn02 = (LinearLayout) findViewById(R.id.lin_tap_2);
        btn03 = (LinearLayout) findViewById(R.id.lin_tap_3);
        btn04 = (LinearLayout) findViewById(R.id.lin_tap_4);
        btn05 = (LinearLayout) findViewById(R.id.lin_tap_5);
        isfour = false;

        // On the main thread, listener.get() returns the one instance built by initialValue, so
        // all five tabs share a single handler that switches on the clicked view's id.
        btn01.setOnClickListener(listener.get());
        btn02.setOnClickListener(listener.get());
        btn03.setOnClickListener(listener.get());
        btn04.setOnClickListener(listener.get());
        btn05.setOnClickListener(listener.get());

    }

    /**
     * Creates the location dialog, hands the caller's listener to it, and labels the button with
     * the hot place location name; the button itself only opens the dialog.
     */
    protected void initSelectLocationBtn(View.OnClickListener listener) {
        final String onClickName = listener.toString();

        mSelectDialog = new SelectLocationDialog(this);
        mSelectDialog.setListener(listener);

        btnSelectLocation = (Button) findViewById(R.id.btn_select_location);
        // The label comes from the hot place preference, not the general location, so an
        // unrecognised stored code shows the Seoul string.
        btnSelectLocation.setText(getHotPlaceLocationStr());
        btnSelectLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onClickName.contains("Subway")) {
                } else if (onClickName.contains("HotPlace")) {
                }


                mSelectDialog.show();
            }
        });
    }

    /**
     * Per-thread holder for the tab click handler, created lazily by initialValue; the handler
     * refers to the enclosing activity, so each activity instance builds its own.
     */
    final ThreadLocal<View.OnClickListener> listener = new ThreadLocal<View.OnClickListener>() {
        @Override
        protected View.OnClickListener initialValue() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Every case logs, stores the tab in previousId, highlights it, and then
                    // navigates. Tabs 2 to 4 navigate only with a live network and otherwise show
                    // an offline toast, but the highlight still changes either way.
                    switch (v.getId()) {
                        case R.id.lin_tap_1:
                            insertLogService(StaticValue.LOG_MENU_CODE_07);
                            // In addition to the server log, the home tab also records a click
                            // event through the analytics helper.
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_button"));
                            previousId = R.id.lin_tap_1;
                            tapImageChange(previousId);

                            Intent in1 = new Intent(TabActivity.this, SubwayLineActivity.class);
                            // REORDER_TO_FRONT brings an existing SubwayLineActivity in this task
                            // forward rather than stacking a new copy; tab 2 does the same for
                            // HotPlaceActivity.
                            in1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(in1);
                            break;
                        case R.id.lin_tap_2:
                            // This tab logs through insertLogService2, which adds the stored
                            // location instead of taking a menu code argument.
                            insertLogService2();
                            previousId = R.id.lin_tap_2;
                            tapImageChange(previousId);
                            if (NetworkUtil.IsAliveNetwork(TabActivity.this)) {
                                Intent in2 = new Intent(TabActivity.this, HotPlaceActivity.class);
                                in2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(in2);
                            } else {
                                MyToast.showShort(TabActivity.this, getString(R.string.net_offline_desc));
                            }
                            break;
                        case R.id.lin_tap_3:
                            insertLogService(StaticValue.LOG_MENU_CODE_09);
                            previousId = R.id.lin_tap_3;
                            tapImageChange(previousId);

                            if (NetworkUtil.IsAliveNetwork(TabActivity.this)) {
                                // No flags are set, so each online tap pushes a new
                                // RecommendActivity onto the back stack.
                                Intent in3 = new Intent(TabActivity.this, RecommendActivity.class);
                                startActivity(in3);
                            } else {
                                MyToast.showShort(TabActivity.this, getString(R.string.net_offline_desc));
                            }
                            break;
                        case R.id.lin_tap_4:
                            insertLogService(StaticValue.LOG_MENU_CODE_10);
                            previousId = R.id.lin_tap_4;
                            tapImageChange(previousId);

                            if (NetworkUtil.IsAliveNetwork(TabActivity.this)) {
                                Intent in4 = new Intent(TabActivity.this, CommunityActivity.class);
                                // The chat server URL comes from the subway.chat.url system
                                // property, falling back to a built-in default, and the /wsv3 path
                                // is appended.
                                in4.putExtra("server_url", System.getProperty("subway.chat.url", "ws://chat.example:28080") + "/wsv3");
                                // Unlike tabs 1 and 2, this tab uses NEW_TASK rather than
                                // REORDER_TO_FRONT; whether a separate task is actually created
                                // depends on the target's task affinity.
                                in4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(in4);
                            } else {
                                MyToast.showShort(TabActivity.this, getString(R.string.net_offline_desc));
                            }

                            break;
                        case R.id.lin_tap_5:
                            insertLogService(StaticValue.LOG_MENU_CODE_11);
                            previousId = R.id.lin_tap_5;
                            tapImageChange(previousId);

                            // MyPage opens whatever the network state and without flags, so
                            // repeated taps stack new instances.
                            Intent in5 = new Intent(TabActivity.this, MyPageActivity.class);
                            startActivity(in5);
                            break;
                    }
                }
            };
        }
    };

    @Override
    public void onBackPressed() {
        // The local class name contains HotPlaceListActivity's simple name when this instance is
        // that screen, and in that case back only finishes this screen, with no exit confirmation.
        if (getLocalClassName().indexOf(HotPlaceListActivity.class.getSimpleName()) > -1) {
            finish();
        } else {
            // On a second press while the flag is armed, it resets StaticValue.isFirstBBS and
            // finishes this activity and every activity below it in the task that shares its
            // affinity.
            if (doubleBackToExitPressedOnce) {
                StaticValue.isFirstBBS = false;
                finishAffinity();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            MyToast.showShort(this, getString(R.string.toast_exit));

            // A second back press within two seconds exits the app.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Clearing the flag on the main looper means a later press, for example at 2.5
                    // seconds, counts as a new first press and shows the toast again.
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any notification from the singleton shows the badge, whatever arg carries. ivNewTalk is
        // assigned only in initBottomMenu, so that method must have run before the first
        // notification.
        ivNewTalk.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        Log.d("TabActivity", "ondestroy~~~~~~~~~~~");
        // Unregistering before super.onDestroy stops further update calls from reaching a
        // destroyed activity.
        ObservableObject.getInstance().deleteObserver(this);
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 1007 from any started activity, whatever the request code, reopens MyPage
        // and marks the fifth tab as current; the icons are not recolored here.
        if (resultCode == 1007) {
            previousId = R.id.lin_tap_5;
            Intent in5 = new Intent(TabActivity.this, MyPageActivity.class);
            in5.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(in5);
        }

    }

    /**
     * Maps the stored location code to its display name. BU, CB, GJ, DJ, DG, GW, JJ and JE each
     * have their own string, and any other code falls back to the Seoul string; for example, JJ
     * returns R.string.jeju. A null code would throw, because a switch on a String calls hashCode.
     */
    public String getLocationStr() {
        String str = this.getString(R.string.seoul);
        switch (PreferenceUtil.getLocation()) {
            case "BU":
                str = getResources().getString(R.string.busan);
                break;
            case "CB":
                str = getResources().getString(R.string.cbuk);
                break;
            case "GJ":
                str = getResources().getString(R.string.gwangju);
                break;
            case "DJ":
                str = getResources().getString(R.string.daejeon);
                break;
            case "DG":
                str = getResources().getString(R.string.daegu);
                break;
            case "GW":
                str = getResources().getString(R.string.gangwondo);
                break;
            case "JJ":
                str = getResources().getString(R.string.jeju);
                break;
            case "JE":
                str = getResources().getString(R.string.jeonju);
                break;
        }

        return str;
    }

    /**
     * Uses the same mapping as getLocationStr, but reads the hot place location preference, which
     * is stored separately from the general location.
     */
    public String getHotPlaceLocationStr() {
        String str = this.getString(R.string.seoul);
        switch (PreferenceUtil.getHotPlaceLocation()) {
            case "BU":
                str = getResources().getString(R.string.busan);
                break;
            case "CB":
                str = getResources().getString(R.string.cbuk);
                break;
            case "GJ":
                str = getResources().getString(R.string.gwangju);
                break;
            case "DJ":
                str = getResources().getString(R.string.daejeon);
                break;
            case "DG":
                str = getResources().getString(R.string.daegu);
                break;
            case "GW":
                str = getResources().getString(R.string.gangwondo);
                break;
            case "JJ":
                str = getResources().getString(R.string.jeju);
                break;
            case "JE":
                str = getResources().getString(R.string.jeonju);
                break;
        }

        return str;
    }

    /**
     * Returns the "all" variant for the hot place location: for example, DG yields
     * R.string.daegu_all, and an unrecognised code yields R.string.seoul_all.
     */
    public String getHotPlaceLocationFilterStr() {
        String str = this.getString(R.string.seoul_all);
        switch (PreferenceUtil.getHotPlaceLocation()) {
            case "BU":
                str = getResources().getString(R.string.busan_all);
                break;
            case "CB":
                str = getResources().getString(R.string.cbuk_all);
                break;
            case "GJ":
                str = getResources().getString(R.string.gwangju_all);
                break;
            case "DJ":
                str = getResources().getString(R.string.daejeon_all);
                break;
            case "DG":
                str = getResources().getString(R.string.daegu_all);
                break;
            case "GW":
                str = getResources().getString(R.string.gangwondo_all);
                break;
            case "JJ":
                str = getResources().getString(R.string.jeju_all);
                break;
            case "JE":
                str = getResources().getString(R.string.jeonju_all);
                break;
        }

        return str;
    }
}
