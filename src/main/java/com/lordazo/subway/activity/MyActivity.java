package com.lordazo.subway.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lordazo.subway.R;
import com.lordazo.subway.TabActivity;
import com.lordazo.subway.model.dto.subway.SubwayAlarmDTO;
import com.lordazo.subway.constant.Define;
import com.lordazo.subway.dialog.TimerListDialog;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.db.DontDeleteDBHelper;
import com.lordazo.subway.view.activity.mypage.setting.SettingActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "My" tab: profile, alarm count, unread inquiry count, and links to the keep box, settings and
 * FAQ.
 */
public class MyActivity extends TabActivity implements View.OnClickListener, HandlerStringResult {

    public static final int REQUEST_REGISTER = 1001;

    private List<SubwayAlarmDTO> alarm_list;

    private ImageButton ivProfile;
    private TextView tvProfile;

    private String nickname;
    private String photoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        initBottomMenu();
        init();
        initRegisterButton();

        new GetProfileTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first tab icon follows whichever map mode SubwayLineActivity is in.
        if (SubwayLineActivity.isMapMode)
            btn01.setBackgroundResource(getDrawableId("bottom_menu0_map"));
        else
            btn01.setBackgroundResource(getDrawableId("bottom_menu1"));

        btn02.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu2"));
        btn03.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu3"));
        btn04.setBackgroundResource(CommonUtil.getDrawableId("bottom_menu4ov"));

        // The alarm count is refreshed on every resume, so changes made in TimerListDialog show
        // up. Errors leave the previous text in place.
        try {
            setAlarmText();
        } catch (Exception e) {
        }
    }

    private void init() {
        for (int id : new int[]{R.id.btn_my_keepbox, R.id.btn_my_setting, R.id.btn_my_alarm, R.id.btn_my_faq}) {
            findViewById(id).setOnClickListener(this);
        }
        ivProfile = (ImageButton) findViewById(R.id.ibtn_my_profile);
        tvProfile = (TextView) findViewById(R.id.tv_my_profile);
    }

    private void initRegisterButton() {
        TextView btnRegister = (TextView) findViewById(R.id.btn_my_register_profile);
        btnRegister.setBackgroundResource(CommonUtil.getDrawableId("my_edit"));
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyActivity.this, RegisterActivity.class);
                intent.putExtra("name", nickname);
                intent.putExtra("url", photoUrl);
                startActivityForResult(intent, REQUEST_REGISTER);
            }
        });
    }

    private void setAlarmText() throws Exception {
        TextView tvAlarmCount = (TextView) findViewById(R.id.tv_my_alarm);
        DontDeleteDBHelper.get(this);
        alarm_list = DontDeleteDBHelper.getAlarm_list();
        // An empty list hides the count. A non-empty list shows its size, for example 2 alarms
        // shows "2".
        if (alarm_list.size() < 1) {
            tvAlarmCount.setVisibility(View.GONE);
        } else {
            tvAlarmCount.setText(String.valueOf(alarm_list.size()));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_my_keepbox:
                intent = new Intent(this, BeaconListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_my_faq:
                intent.setClass(this, FaqActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_my_setting:
                intent.setClass(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_my_alarm:
                // With no alarms a notice is shown instead of opening the list.
                if (alarm_list.size() == 0) {
                    mDialog.getNoticeDialog(R.string.notice, R.string.alram_empty_desc).show();
                } else {
                    intent.setClass(this, TimerListDialog.class);
                    startActivityForResult(intent, Define.RESULT_FOR_ALRAMLIST);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile is reloaded whenever the register screen returns, whatever resultCode it
        // sends back.
        if (requestCode == REQUEST_REGISTER) {
            new GetProfileTask().execute();
        }
    }

    @Override
    public void handleString(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    class GetProfileTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // The profile is looked up by the device's Android ID, not by a user account.
            String url = CommOpenAPI.HTTP + "/api/profile?deviceId=" + CommOpenAPI.getAndroidID(MyActivity.this);

            // On an IOException the empty string is returned. new JSONObject("") then throws a
            // JSONException, which is caught, so the views keep their current values.
            String res = "";
            try {
                res = NetworkUtil.get(url);
            } catch (IOException e) {

            }

            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            try {
                JSONObject json = new JSONObject(res);
                JSONObject jsonProfile = json.optJSONObject("body").optJSONObject("profile");

                nickname = jsonProfile.optString("nickname");
                photoUrl = jsonProfile.optString("profileImg");
                String faqCount = jsonProfile.optString("unreadCsCnt");

                // load Image
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .displayer(new RoundedBitmapDisplayer(200))
                        .build();
                mLoader.displayImage(photoUrl, ivProfile, options);

                TextView tvFaqCount = (TextView) findViewById(R.id.tv_my_faq);
                tvProfile.setText(nickname);
                // An unread count of "0" hides the badge. Any other value is shown as text.
                if (faqCount.equals("0")) {
                    tvFaqCount.setVisibility(View.GONE);
                } else {
                    tvFaqCount.setText(faqCount);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
