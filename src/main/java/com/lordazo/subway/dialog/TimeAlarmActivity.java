/*
 * Alarm notice screen that shows the "minute" extra as its message, with a single confirm button.
 * On confirm it stops the Vibrator taken from AlarmReceiver.vib and closes. If
 * SystemConst.isAppActive is false at that moment, it also launches IntroActivity.
 */
package com.lordazo.subway.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.activity.IntroActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.receiver.AlarmReceiver;

public class TimeAlarmActivity extends Activity {

    /**
     * Static copy of AlarmReceiver.vib taken in onCreate; it may be null, which the confirm
     * handler checks.
     */
    protected static Vibrator vib = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alarmnotice);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.notice);
        ((TextView) findViewById(R.id.btn_no)).setVisibility(View.GONE);
        vib = AlarmReceiver.vib;

        String Minute = getIntent().getStringExtra("minute");
        TextView timereach_txt = (TextView) findViewById(R.id.tv_content);
        timereach_txt.setText(Minute);
        TextView timersetting_determine = (TextView) findViewById(R.id.btn_yes);
        timersetting_determine.setText(getResources().getString(R.string.fix));
        timersetting_determine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Result code 11 reaches the caller only if this screen was started for a result.
                setResult(11);
                if (vib != null)
                    vib.cancel();
                finish();
                // finish() does not end this handler, so IntroActivity is still started from this
                // activity's context.
                if (!SystemConst.isAppActive) {
                    Intent intent = new Intent(TimeAlarmActivity.this,
                            IntroActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
