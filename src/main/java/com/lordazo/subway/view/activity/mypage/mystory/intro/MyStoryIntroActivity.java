/*
 * Shows the intro layout without a title bar and waits for one of its two buttons.
 */
package com.lordazo.subway.view.activity.mypage.mystory.intro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lordazo.subway.R;

/**
 * Shown when the member has no story yet: starting one returns result 5873, on which the story
 * list opens the camera dialog.
 */
public class MyStoryIntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mystory_intro);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sets no result, so the caller receives Activity.RESULT_CANCELED; only
                // this button leads on to the camera.
                setResult(5873);
                finish();
            }
        });
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
