/*
 * Shows a consent screen with three pre-checked options and asks for the Android permissions that
 * match whichever options are still checked when agree is pressed. onCreate binds the views, ticks
 * all three boxes and sends every click to onClick. In onClick, row layouts toggle their checkbox,
 * term links open ProvisionActivity with a term index, and agree builds the permission list that
 * TedPermission checks. The shared listener stores a granted flag in PreferenceUtil, then on grant
 * or denial returns the same result code and closes the screen.
 */
package com.lordazo.subway.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lordazo.subway.R;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.mypage.setting.provision.ProvisionActivity;

import java.util.ArrayList;

public class AccessActivity extends FragmentActivity implements View.OnClickListener {

    @BindView(R.id.btn_no)
    Button btn_no;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.cb_1)
    CheckBox cb_1;
    @BindView(R.id.cb_2)
    CheckBox cb_2;
    @BindView(R.id.cb_3)
    CheckBox cb_3;
    @BindView(R.id.tv_term1)
    TextView tv_term1;
    @BindView(R.id.tv_term2)
    TextView tv_term2;
    @BindView(R.id.tv_term1_eng)
    TextView tv_term1_eng;
    @BindView(R.id.tv_term2_eng)
    TextView tv_term2_eng;
    @BindView(R.id.lin_1)
    LinearLayout lin_1;
    @BindView(R.id.lin_2)
    LinearLayout lin_2;
    @BindView(R.id.lin_3)
    LinearLayout lin_3;
    @BindView(R.id.lin_bottom_eng)
    LinearLayout lin_bottom_eng;
    @BindView(R.id.lin_bottom_china_japan)
    LinearLayout lin_bottom_china_japan;

    /**
     * Holds the permissions picked on the latest agree click; onClick refills it each time rather
     * than adding to it.
     */
    ArrayList<String> checkedPermissions = new ArrayList<>();

    Intent intent;


    /**
     * Receives the outcome of the TedPermission check started in onClick. Both callbacks set
     * result 12121 and finish, so the caller gets the same code whether or not access was granted;
     * only a full grant also records the checked flag.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            PreferenceUtil.setPermissionChecked(true);
            setResult(12121);
            finish();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

            setResult(12121);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_access);

        ButterKnife.bind(this);
        setFinishOnTouchOutside(false);

        // Every option starts selected, so pressing agree without changes requests all four
        // permissions.
        cb_1.setChecked(true);
        cb_2.setChecked(true);
        cb_3.setChecked(true);

        tv_term1.setOnClickListener(this);
        tv_term2.setOnClickListener(this);
        tv_term1_eng.setOnClickListener(this);
        tv_term2_eng.setOnClickListener(this);
        lin_1.setOnClickListener(this);
        lin_2.setOnClickListener(this);
        lin_3.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        btn_no.setEnabled(false);   // No 버튼을 사용하지 않는다.
        btn_agree.setOnClickListener(this);

        // Only the language code en shows the English bottom section; every other locale shows the
        // other bottom section.
        if (getApplicationContext().getResources().getConfiguration().locale.getLanguage().toLowerCase().equals("en")) {
            lin_bottom_china_japan.setVisibility(View.GONE);
            lin_bottom_eng.setVisibility(View.VISIBLE);
        } else {
            lin_bottom_china_japan.setVisibility(View.VISIBLE);
            lin_bottom_eng.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The plain and _eng term links lead to the same ProvisionActivity; the term extra, 0
            // or 1, tells it which of the two terms was tapped.
            case R.id.tv_term1:
            case R.id.tv_term1_eng:
                intent = new Intent(AccessActivity.this, ProvisionActivity.class);
                intent.putExtra("term", 0);
                startActivity(intent);
                break;
            case R.id.tv_term2:
            case R.id.tv_term2_eng:
                intent = new Intent(AccessActivity.this, ProvisionActivity.class);
                intent.putExtra("term", 1);
                startActivity(intent);
                break;
            // Tapping anywhere on a row flips its checkbox, so the whole row acts as the toggle.
            case R.id.lin_1:
                if (cb_1.isChecked()) {
                    cb_1.setChecked(false);
                } else {
                    cb_1.setChecked(true);
                }
                break;
            case R.id.lin_2:
                if (cb_2.isChecked()) {
                    cb_2.setChecked(false);
                } else {
                    cb_2.setChecked(true);
                }
                break;
            case R.id.lin_3:
                if (cb_3.isChecked()) {
                    cb_3.setChecked(false);
                } else {
                    cb_3.setChecked(true);
                }
                break;
            case R.id.btn_agree:
                // Cleared first because the list is a field that outlives each click; without this
                // a second agree would request the same permissions twice.
                checkedPermissions.clear();

                // Example: with cb_1 and cb_3 checked and cb_2 unchecked, the list becomes
                // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA, which is three entries.
                if (cb_1.isChecked()) {
                    checkedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    checkedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (cb_2.isChecked()) {
                    checkedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }

                if (cb_3.isChecked()) {
                    checkedPermissions.add(Manifest.permission.CAMERA);
                }

                // toArray fills the presized array, turning the list into the String array passed
                // to setPermissions.
                String[] permissionArrays = new String[checkedPermissions.size()];
                permissionArrays = checkedPermissions.toArray(permissionArrays);

                // With every box unchecked nothing is requested and neither callback runs, so the
                // screen stays open with no result set.
                if (permissionArrays.length > 0) {
                    new TedPermission(this)
                            .setPermissionListener(permissionListener)
                            .setPermissions(permissionArrays)
                            .check();
                }
                break;
        }
    }
}
