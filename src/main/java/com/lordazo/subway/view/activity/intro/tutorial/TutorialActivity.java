/*
 * Shows one tutorial image and closes with RESULT_OK when its close button is pressed.
 */
package com.lordazo.subway.view.activity.intro.tutorial;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.Utils;

/**
 * First-run guide: the tutorial image of the current language and a button that closes it. Only
 * that button returns RESULT_OK; Back returns RESULT_CANCELED.
 */
public class TutorialActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);

        ((ImageView) findViewById(R.id.iv_tutorial)).setImageResource(Utils.getDrawableId("and_tutorial"));
        findViewById(R.id.btn_close_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish() so the starting activity receives RESULT_OK in
                // onActivityResult.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
