/*
 * Share screen opened with "type", "id", "title", "msg" and "imgurl" extras, which are stored and
 * logged. It offers six share buttons routed to onClick and a back button that finishes. In
 * onClick the first two buttons close the screen, while the other four match no case.
 * ShearMessageReceiver reacts to a result broadcast. buildTransaction and bitMapToBytes derive a
 * timestamped id and JPEG bytes.
 */
package com.lordazo.subway.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ShareDialog extends BaseActivity implements View.OnClickListener {
    public static final String ACTION_SHEAR_RESULT = "extend_third_share_result";

    public static final String EXTEND_SHARE_570 = "extend_share_570";
    public static final String PARAM_SHARE_FROM = "share_from";
    public static final String SHARE_APP_NAME = "shareAppName";

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private String message;
    private String mType;
    private String mId;
    private String mTitle;
    private String mImgUrl;
    public ShearMessageReceiver shearMessageReceiver;
    /**
     * With no extras, the receiver shows a long failure toast. Otherwise it reads resultCode and
     * actionCode, both defaulting to -1, but each switch has only a default branch, so nothing
     * more happens.
     */
    class ShearMessageReceiver extends BroadcastReceiver {
        public void onReceive(Context paramContext, Intent intent) {
            Bundle localBundle = intent.getExtras();
            if (localBundle == null) {
                Toast.makeText(ShareDialog.this, "分享失败", Toast.LENGTH_LONG).show();
            } else {
                switch (localBundle.getInt("resultCode", -1)) {
                    default:
                        switch (localBundle.getInt("actionCode", -1)) {
                            default:
                                break;
                        }
                        break;
                }
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.share);

        mType = getIntent().getStringExtra("type");
        mId = getIntent().getStringExtra("id");
        mTitle = getIntent().getStringExtra("title");
        message = getIntent().getStringExtra("msg");
        mImgUrl = getIntent().getStringExtra("imgurl");
        // Logs the image URL, title and message under the "ShareDialog" tag; any missing extra
        // prints as null.
        Log.i("ShareDialog", mImgUrl + " / " + mTitle + " / " + message);


        Button btnClose = (Button) this.findViewById(R.id.btn_back);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView)
            {
                ShareDialog.this.finish();
            }
        });
        TextView btnWeibo = (TextView)findViewById(R.id.btn_share_weibo);
        TextView btnWechat = (TextView)findViewById(R.id.btn_share_wechat);
        TextView btnFacebook = (TextView)findViewById(R.id.btn_share_facebook);
        TextView btnWhatsapp = (TextView)findViewById(R.id.btn_share_whatsapp);
        TextView btnLine = (TextView)findViewById(R.id.btn_share_line);
        TextView btnQQ = (TextView)findViewById(R.id.btn_share_qq);
        btnWeibo.setOnClickListener(this);
        btnWechat.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        btnWhatsapp.setOnClickListener(this);
        btnLine.setOnClickListener(this);
        btnQQ.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the first two share buttons have cases, and both just finish; taps on the other
        // four fall through and leave the screen open.
        switch (v.getId()) {
            case R.id.btn_share_weibo:
                finish();
                break;
            case R.id.btn_share_wechat:
                finish();
                break;

        }
    }

    /**
     * Appends the current time in milliseconds to type: "img" at 12345 ms gives "img12345", and a
     * null type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into memory and returns the bytes. Any
     * exception, including one from a null bitmap, is printed and yields null. The stream is
     * closed in finally whichever way the method exits.
     */
    public byte[] bitMapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
