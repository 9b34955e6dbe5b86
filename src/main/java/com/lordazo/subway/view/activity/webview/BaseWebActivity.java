/*
 * Base screen for WebView pages: it removes the title bar, covers the content with a notice when
 * there is no network, and closes the loading dialog when stopped. setWeb is the entry point a
 * subclass calls for each WebView; it installs the passed clients or the defaults, then sets
 * JavaScript, user agent, zoom, viewport, storage and cache options. The default
 * CommonWebViewClient shows the loading dialog from page start to page finish and intercepts close
 * URLs. The default chrome client shows alerts, location prompts and image choosers, keeping
 * chooser state in public fields for whoever handles the activity result. Two helpers measure and
 * format the distance to a spot.
 */
package com.lordazo.subway.view.activity.webview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseWebActivity extends FragmentActivity {

    public int deviceHeight = 0;

    Dialog dialog;

    public Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before any content is set, so a subclass has to call
        // super.onCreate before its own setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Every creation records this screen in TabActivity's static field.
        TabActivity.mCurrentActivity = this;
    }

    @Override
    public void onStop() {

        // The try keeps a dialog error from stopping super.onStop, which the lifecycle requires.
        try{
            // 로딩다이얼로그 안사라지게 처리
            if (LoadingDialog.getLoadingDialog(this).isShowing()) {
                LoadingDialog.getLoadingDialog(this).dismiss();
            }

        }catch(Exception e){
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 네트워크 살아있는지 여부 체크
        if (!NetworkUtil.IsAliveNetwork(this)) {

            // android.R.id.content is the parent of the activity's layout, so adding the notice
            // there draws it on top of the page.
            ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View v = LayoutInflater.from(this).inflate(R.layout.network_unavailable, null);

            Button btn_back = (Button) v.findViewById(R.id.btn_back);
            TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
            tv_title.setText("Network");
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The notice's back button closes the whole screen rather than just hiding the
                    // notice.
                    finish();
                }
            });

            root.addView(v);
        }
    }

    /**
     * 웹뷰 설정을 하고,
     * 전달된 웹뷰 클라이언트, 웹뷰 크롬클라이언트를 세팅한다.
     */
    public void setWeb(WebView web, WebViewClient webViewClient, WebChromeClient webChromeClient) {

        // 사용자 커스텀 웹뷰 클라이언트 없으면,
        if (webViewClient == null)
            webViewClient = new CommonWebViewClient();
        // Passing null for either client selects a default; a caller's own client replaces it
        // entirely, so close URLs and the loading dialog only work with CommonWebViewClient or a
        // subclass of it.
        web.setWebViewClient(webViewClient);

        // 사용자 커스텀 웹뷰 크롬클라이언트 없으면,
        if (webChromeClient == null) {
            webChromeClient = new WebChromeClient() {
                /**
                 * Webview에서 onJsAlert 호출시, 보이지 않는 문제를 해결하기 위해, Dialog를 띄어준다.
                 */
                @Override
                public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                    // The dialog is kept in the shared field so its button listener can dismiss
                    // the very dialog it belongs to; a later alert overwrites the field.
                    dialog = new DialogFactory(view.getContext()).getAlertDialog(message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The page's script stays blocked until the alert is answered, and
                            // confirm() resumes it; returning true tells WebView not to show its
                            // own alert.
                            result.confirm();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                }


                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }

                /**************position 1 - 사이트에서 사용자에게 위치 정보를 물어볼때 사용됨.*******************/
                @Override
                public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                    new AlertDialog.Builder(BaseWebActivity.this)
                            .setMessage(origin + "\nAllow access to your location?")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    // The false third argument means the choice is not remembered,
                                    // so the page asks again on its next request.
                                    callback.invoke(origin, true, false);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface d) {
                                    // Backing out counts as a denial, so the callback is answered
                                    // on every path.
                                    callback.invoke(origin, false, false);
                                }
                            })
                            .show();
                }

                /****************position 2-1 사진첩 접근 관련 가이드 **********************/

                /***
                 * 사진찍기, 파일첨부 선택가능, own extra intent 를 넣을시 chooser 팝업으로 진행된다.
                 */
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    // Double check that we don't have any existing callbacks
                    if (mFilePathCallback != null) {
                        // Only one chooser request may be open at a time; handing null to the old
                        // callback ends it as cancelled before the new one is kept.
                        mFilePathCallback.onReceiveValue(null);
                    }
                    mFilePathCallback = filePathCallback;

                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera entry is offered only when some app can handle image capture.
                    if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                            takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                            ex.printStackTrace();
                        }

                        // Continue only if the File was successfully created
                        if (photoFile != null) {
                            // The "file:" prefix puts the path in URI form in the public field,
                            // ready to be read when the result comes back.
                            mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        } else {
                            // If the file cannot be created, the camera entry is dropped and only
                            // the gallery picker remains.
                            takePictureIntent = null;
                        }
                    }

                    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    contentSelectionIntent.setType("image/*");

                    Intent[] intentArray;
                    if (takePictureIntent != null) {
                        intentArray = new Intent[]{takePictureIntent};
                    } else {
                        intentArray = new Intent[0];
                    }

                    // The gallery picker is the main target and the camera intent is added as an
                    // extra entry, so the user sees one list with both.
                    Intent choolserIntent = new Intent(Intent.ACTION_CHOOSER);

                    choolserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    choolserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                    choolserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                    // This request code and FILECHOOSER_RESULTCODE are both 1, so both chooser
                    // paths come back under the same code.
                    startActivityForResult(choolserIntent, INPUT_FILE_REQUEST_CODE);

                    return true;
                }


                /****************position 2-2 사진첩 접근 관련 가이드 **********************/
                // Undocumented openFileChooser callbacks, not part of the public WebChromeClient API

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    // These callbacks deliver a single Uri instead of an array, and it is kept in
                    // mUploadMessage for the result.
                    mUploadMessage = uploadMsg;

                    File imageStorageDir = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES)
                            , "AndroidExampleFolder");


                    // The folder is created on first use; later calls find it and skip this.
                    if (!imageStorageDir.exists()) {
                        imageStorageDir.mkdirs();
                    }


                    // Create camera captured image file path and name
                    File file = new File(
                            imageStorageDir + File.separator + "IMG_"
                                    + String.valueOf(System.currentTimeMillis())
                                    + ".jpg");


                    // The camera writes to a file named after the current millisecond, such as
                    // IMG_<millis>.jpg, and its Uri is kept so the result can point to the
                    // captured photo.
                    mCapturedImageURI = Uri.fromFile(file);

                    // Camera capture image intent
                    final Intent captureIntent = new Intent(
                            android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);

                    Intent i2 = new Intent(Intent.ACTION_GET_CONTENT);
                    i2.addCategory(Intent.CATEGORY_OPENABLE);
                    i2.setType("image/*");

                    // Create file chooser intent
                    Intent chooserIntent = Intent.createChooser(i2, "Image Chooser");

                    // Set camera intent to file chooser
                    chooserIntent.putExtra
                            (
                                    Intent.EXTRA_INITIAL_INTENTS
                                    , new Parcelable[]{captureIntent}
                            );

                    // On select image call onActivityResult method of activity
                    startActivityForResult(chooserIntent, BaseWebActivity.FILECHOOSER_RESULTCODE);

                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    // The shorter and longer overloads both forward to the two-argument version,
                    // passing an empty accept type here.
                    openFileChooser(uploadMsg, "");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }

            };
        }
        // The settings below apply whether the clients came from the caller or from the defaults.
        web.setWebChromeClient(webChromeClient);

        // 자바스크립트 여부(true 자바스크립트 허용, false 자바스크립트 비허용)
        web.getSettings().setJavaScriptEnabled(true);

        // 유저 에이전트
        String ua = web.getSettings().getUserAgentString() + "HANGUOING-APP";
        // The marker is appended with no space, so it sits directly after the last token of the
        // default agent string.
        web.getSettings().setUserAgentString(ua);

        // 강제 글자 사이즈
        web.getSettings().setTextZoom(100);

        // 페이지 로드시 넓이에 맞춤.(true 페이지로드시 넓이에 맞춤, false 적응하지 않음)
        web.getSettings().setLoadWithOverviewMode(true);

        //  현재 디바이스 너비와, 기본 세팅(View Port)의 너비 와 맞추는 것.
        web.getSettings().setUseWideViewPort(true);

        // DOM 스토리지를 위해 (default false)
        web.getSettings().setDomStorageEnabled(true);

        // 캐시모드(LOAD_NO_CACHE : 캐시안함, LOAD_DEFAULT : 캐시쓰게됨.)
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // HTTPS 와 HTTP 혼합모드 허락 방법
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21; in compatibility mode WebView decides
            // by resource type which HTTP content may load inside an HTTPS page.
            web.getSettings()
                    .setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    // 공통 WebViewClient 클래스
    public class CommonWebViewClient extends WebViewClient {
        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            // Every form re-post is sent again without asking the user.
            resend.sendToTarget();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 공통 핸들링 필요한 것들
            if(url.contains("view@close")){
                // 웹창 닫기 버튼 클릭 시
                finish();
                // A URL containing view@close anywhere closes the screen, and returning true keeps
                // WebView from loading it.
                return true;
            }

            // Other URLs fall through to the default, which lets the WebView load them itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 페이지 로드 시작시 로딩바를 로딩해 줌.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Paired with onPageFinished, which hides it; a load that never finishes leaves the
            // dialog up until onStop dismisses it.
            LoadingDialog.getLoadingDialog(BaseWebActivity.this).show();
        }

        /**
         * Every certificate error cancels the load, so the page is not shown.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // https 페이지 처리
            handler.cancel();
        }

        /**
         * 로딩바를 내려준다.
         */
        @Override
        public void onPageFinished(WebView view, final String url) {

            super.onPageFinished(view, url);
            // 로딩다이얼로그 비활성화.
            if (LoadingDialog.getLoadingDialog(BaseWebActivity.this).isShowing()) {
                try {
                    LoadingDialog.getLoadingDialog(BaseWebActivity.this).dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    /************************* 파일선택관련 **********************************/
    /**
     * 사용자에게 CHOOSER 할때는 다음과 같은 방법을 쓴다.
     */
    public String mCameraPhotoPath;
    /**
     * FILECHOOSER_RESULTCODE goes with openFileChooser and INPUT_FILE_REQUEST_CODE with
     * onShowFileChooser; both have the value 1.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int INPUT_FILE_REQUEST_CODE = 1;
    public final int FILECHOOSER_LOLLIPOP_REQ_CODE = 8000;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Set by openFileChooser to the camera's target file.
     */
    public Uri mCapturedImageURI = null;



    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile puts random digits between the prefix and ".jpg", giving
        // JPEG_<timestamp>_<digits>.jpg, so two photos in the same second get distinct names; an
        // IOException here is caught by onShowFileChooser.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }




    public String conv_distance(double f) {
        // Trace: 1500.7 floors to 1500 and becomes "1.5km"; 250.9 becomes "0.25km". Any value of 1
        // or more takes the km branch, so only values below 1 reach metres, such as 0.4 giving
        // "0.0m" or the -1 from getSpotDistance giving "-1.0m".
        double d = Math.floor(f);
        double d2 = d / 1000.0;// km단위
        if (d2 > 0.0) {
            return d2 + "km";
        } else {
            return d + "m";
        }

    }

    /**
     * 스팟과의 거리를 잰다. 위치를 알 수 없으면 -1을 돌려준다.
     */
    public double getSpotDistance(double latitude, double longitude) {
        // Stays -1 whenever the check below rejects a coordinate.
        double distance = -1.0;

        Double my_lat = StaticValue.myLocation.getLatitude();
        Double my_lng = StaticValue.myLocation.getLongitude();

        // All four coordinates must be strictly positive; zero, any southern latitude and any
        // western longitude count as unknown and return -1.
        if (my_lat > 0.0 && my_lng > 0.0 && latitude > 0.0 && longitude > 0.0) {

            Location me = new Location("myLocation");
            me.setLatitude(latitude);
            me.setLongitude(longitude);
            Location youSpot = new Location("tagetLocation");
            youSpot.setLatitude(my_lat);
            youSpot.setLongitude(my_lng);
            // distanceTo returns metres as a float, widened to double here; swapping the two
            // points gives the same distance.
            distance = me.distanceTo(youSpot);

        }


        return distance;
    }


}
