/*
 * Shows a dialog-style screen without a title bar that displays the text from the MESSAGE intent
 * extra and closes when its OK view is tapped; taps outside the window do not close it.
 */
package com.lordazo.subway.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordazo.subway.R;

public class DialogActivity extends FragmentActivity{

  @BindView(R.id.tvDialogContent)
  TextView tvDialogContent;
  @BindView(R.id.btnDialogOK)
  TextView btnDialogOK;

  String msg;
  String title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_dialog);

    ButterKnife.bind(this);
    setFinishOnTouchOutside(false);

    // If the launching intent has no MESSAGE extra, getStringExtra returns null and the TextView
    // shows empty text.
    msg = getIntent().getStringExtra("MESSAGE");
    tvDialogContent.setText(msg);

    btnDialogOK.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
