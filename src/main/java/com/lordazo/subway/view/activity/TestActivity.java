/*
 * A screen with one button that opens the calendar activity for a result and then toasts the
 * string it returns under result_calendar_param.
 */
package com.lordazo.subway.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;
import com.lordazo.subway.util.MyToast;
import com.valmeza.mongkacalendar.view.CalendarActivity;

public class TestActivity extends FragmentActivity {

    @BindView(R.id.btn_next)
    Button btn_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test);
        // Binding must follow setContentView, so that btn_next resolves against the inflated
        // layout.
        ButterKnife.bind(this);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestActivity.this, CalendarActivity.class);
                startActivityForResult(intent, 1234);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1234 identifies the calendar launch, and checking RESULT_OK excludes a
        // cancelled pick, which would carry no result string.
        if(resultCode == RESULT_OK && requestCode == 1234) {
            MyToast.showShort(this, data.getStringExtra("result_calendar_param"));
        }
    }
}
