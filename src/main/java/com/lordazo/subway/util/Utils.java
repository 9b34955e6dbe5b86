/*
 * Static helpers for a transit and travel Android app. They cover unit, distance and time
 * conversions; language- and region-dependent codes, strings and drawable lookups; routing of
 * banner and recommendation taps into activities; painting of route-segment icons; and the
 * decision whether an offline database must be downloaded. Shared state lives in two static
 * fields. One is the Context stored by init and read by the resource, package and system-service
 * helpers. The other is the DBInfo that checkDBUpdate caches from the network and isAbleMemory
 * reads. Most language helpers branch on StaticValue.language values 0 to 4, and the region
 * helpers branch on the region code PreferenceUtil stores, so those values must be set before
 * these helpers give meaningful results.
 */
package com.lordazo.subway.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.model.dto.route.RouteResultDTO;
import com.lordazo.subway.model.dto.route.RouteSearchDetailDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.HotPlaceInfo;
import com.lordazo.subway.network.vo.MainInfo;
import com.lordazo.subway.network.vo.SearchInfo;
import com.lordazo.subway.updater.DBUpdateDialog;
import com.lordazo.subway.updater.vo.DBInfo;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.exception.InitNotSetException;
import com.lordazo.subway.util.LocationHelper;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.main.MainActivity;
import com.lordazo.subway.view.activity.main.PlanActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.dialog.DialogFactory;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Element;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 메인 Utils 클래스
 */
public class Utils {
    public static final String RELEASE_DATE = "(2019.08.26)";
    public static final String DEBUG_REVISION = " cc539ae";

    static BufferedWriter bufferedWriter;

    /**
     * 교통수단 타입 Constant
     */
    public static final int TYPE_SUBWAY = 1;
    public static final int TYPE_BUS = 2;
    public static final int TYPE_WALK = 3;

    /**
     * TYPE_NORMAL's value 2 is the only viewType that traffic2LineImage draws. TYPE_KTX (4) and
     * TYPE_AIRPORT (6) have the same values as the train and airport trafficType cases there, and
     * traffic2LineTextColor handles viewTypes 1 and 2.
     */
    static final int TYPE_HEADER = 1;
    static final int TYPE_NORMAL = 2;
    static final int TYPE_KTX = 4;
    static final int TYPE_AIRPORT = 6;
    static final int TYPE_FOOTER = 3;
    static final int TYPE_INFO = 0;

    /**
     * Bus type codes.
     */
    static final int TYPE_BUS_NORMAL = 1;
    /**
     * Bus codes switched on by getResourceIdWithBusType, traffic2LineImage and
     * traffic2LineTextColor. TYPE_BUS_SIT (2) gets its own case only in getResourceIdWithBusType.
     * TYPE_BUS2 has the same value 5 as TYPE_BUS_AIRPORT, so the two can never be separate cases
     * in one switch.
     */
    static final int TYPE_BUS_SIT = 2;
    static final int TYPE_BUS_VILLAGE = 3;
    static final int TYPE_BUS_SITDIRECT = 4;
    static final int TYPE_BUS_AIRPORT = 5;
    static final int TYPE_BUS_TRUNKDIRECT = 6;
    static final int TYPE_BUS_OUT = 10;
    static final int TYPE_BUS_BLUE = 11;
    static final int TYPE_BUS_GREEN = 12;
    static final int TYPE_BUS_YELLOW = 13;
    static final int TYPE_BUS_RED = 14;
    static final int TYPE_BUS_DIRECT = 15;
    static final int TYPE_BUS_GYEONGGI = 22;
    static final int TYPE_BUS_JEJU = 21;

    static final int TYPE_BUS_FARMFISH = 20;
    static final int TYPE_BUS_BLUEDIRECT = 26;
    static final int TYPE_BUS2 = 5;

    /**
     * Context stored by init. getContext() guards it with InitNotSetException, but getImageUri,
     * getRealPath, getLocationStr, getPath, getAndroidID, getTelephonecode, getGeocoder,
     * isAbleMemory and the resource-id lookups read it directly, so before init they fail with a
     * NullPointerException instead. getMetaValue returns null in that case.
     */
    private static Context mContext;

    /**
     * Must run before any helper that needs the stored context; each call replaces the context
     * stored by the previous one.
     */
    public static synchronized void init(Context context) {
        mContext = context;
    }

    /**
     * Latest DB version info, written only by checkDBUpdate's callback after a successful
     * response. isAbleMemory returns false while it is still null, and checkDBUpdate's first pass
     * uses the cached value before a new response arrives.
     */
    private static DBInfo mDBInfo;

    /**
     * Accessor for helpers that need an initialized context: a missing context becomes
     * InitNotSetException instead of a null reaching a system call.
     */
    private static Context getContext() {
        if (mContext == null) {
            throw new InitNotSetException();
        }
        return mContext;
    }

    /**
     * "도/1,분/1,초/1" 형식의 GPS 값을 도 단위로 변환
     */
    public static  Float convertToDegree(String stringDMS) {
        // Parses a rational degree/minute/second triple, each part written numerator/denominator,
        // and sums degrees + minutes/60 + seconds/3600. Example: "37/1,30/1,0/1" gives 37 + 30/60
        // + 0/3600 = 37.5, which makes this the inverse of convertTagGPSFormat. Fewer than three
        // comma parts, or a part without a slash, throws ArrayIndexOutOfBoundsException, and a
        // non-number throws NumberFormatException. A zero denominator gives Infinity or NaN rather
        // than an exception, because the division is done in double.
        Float result = null;
        String[] DMS = stringDMS.split(",", 3);

        String[] stringD = DMS[0].split("/", 2);
        Double D0 = new Double(stringD[0]);
        Double D1 = new Double(stringD[1]);
        Double degrees = D0 / D1;

        String[] stringM = DMS[1].split("/", 2);
        Double M0 = new Double(stringM[0]);
        Double M1 = new Double(stringM[1]);
        Double minutes = M0 / M1;

        String[] stringS = DMS[2].split("/", 2);
        Double S0 = new Double(stringS[0]);
        Double S1 = new Double(stringS[1]);
        Double seconds = S0 / S1;

        // The sum is kept in double and narrowed to Float only once here, so rounding happens a
        // single time.
        result = new Float(degrees + (minutes / 60) + (seconds / 3600));

        return result;
    }

    /**
     * 사진 선택을 위한 Image Crop
     *
     * @param activity
     * @param imageUri
     */
    public static void cropImage(Activity activity, Uri imageUri) {
        // Starts the camera crop action on imageUri for a square 640×640 result written to a fixed
        // file at the external storage root. The caller's onActivityResult must match request code
        // 1009 and then read that file. If no installed app handles this action,
        // startActivityForResult throws ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 640);
        intent.putExtra("outputY", 640);

        // The same file name is used on every call, so each crop replaces the previous result;
        // createNewFile leaves an existing file in place and just returns false.
        File outFile = new File(Environment.getExternalStorageDirectory(), "/temporary_holder.jpg");

        // A failure to create the file is only printed; the intent is still sent with the file's
        // Uri as output.
        try {
            outFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.putExtra("output", Uri.fromFile(outFile));
        // Request code 1009 is how the calling activity recognises this crop result.
        activity.startActivityForResult(intent, 1009);
    }

    /**
     * Convert Image Bitmap to Uri object
     *
     * @param inImage
     * @return
     */
    public static Uri getImageUri(Bitmap inImage) {
        // Inserts the bitmap into the shared MediaStore image collection with the title "Title"
        // and returns the Uri string that insertImage reports, parsed into a Uri. Each call adds
        // another gallery entry. It reads mContext directly, so init must have run.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * 이미지의 절대경로값 가져오기
     *
     * @param contentUri
     * @return
     */
    public static String getRealPath(String contentUri) {
        // Queries the content Uri and, when a row comes back, returns that row's DATA column, the
        // file path recorded by the media provider. Otherwise the input string is returned
        // unchanged, so the caller gets either a path or the original Uri text.
        Uri uri = Uri.parse(contentUri);
        String path = contentUri;

        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);

        // Only the first row is read; a null cursor or an empty result keeps path equal to
        // contentUri.
        if (cursor != null && cursor.moveToFirst()) {
            String where;

            if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                where = MediaStore.Images.Media._ID + " = ? ";
            } else if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                where = MediaStore.Audio.Media._ID + " = ?";
            } else if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                where = MediaStore.Video.Media._ID + " = ?";
            }

            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(idx);
        }

        return path;
    }

    /**
     * Set the tag value of GPS info
     *
     * @param input
     * @return
     */
    public static String convertTagGPSFormat(double input) {
        // Inverse of convertToDegree. Location.convert with FORMAT_SECONDS produces "deg:min:sec",
        // and each piece is then given a denominator of 1. Example: 37.5 becomes "37:30:0" and
        // then "37/1,30/1,0/1". Seconds may carry a decimal part, which stays in the numerator. A
        // negative input keeps its minus sign on the degree piece, because Location.convert puts
        // it in front.
        String result = Location.convert(input, Location.FORMAT_SECONDS);

        String[] splits = result.split(":");

        String degree = splits[0];
        String minute = splits[1];
        String second = splits[2];

        degree = degree + "/1";
        minute = minute + "/1";
        second = second + "/1";

        String convertResult = degree + "," + minute + "," + second;

        return convertResult;
    }

    /**
     * Routes a hot-place banner tap by link type code. "01" opens the URL in an external viewer,
     * "02" opens PlaceDetailActivity, "03" and "04" open InsideWebViewActivity ("04" as a board
     * page), "05" opens HotPlaceListActivity, and the M-codes open PlanActivity. Any other code
     * does nothing, and a null code throws NullPointerException from the String switch. In
     * branches 01 to 04 a field is used only when it is non-null and longer than one character;
     * when both candidates qualify, the one checked second wins.
     */
    public  static void moveBannerLink(HotPlaceBannerDTO banner,final Context context ){

        switch (banner.getBannerLinkType()){
            case "01"://브라우저,webview
                String url = "";
                if(banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                    url = banner.getBannerLink();
                }
                // bannerUrl is checked after bannerLink, so it overrides it. If neither qualifies,
                // url stays empty and ACTION_VIEW is tried with an empty Uri.
                if(banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    url = banner.getBannerUrl();
                }
                // Uri.parse does not validate its input, so a malformed link only fails at
                // startActivity, where the catch below turns it into a toast.
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // A failure to start the viewer, for example when no app handles the Uri, is
                // caught and shown as a short "link error" toast instead of crashing the caller.
                try {
                    context.startActivity(it);
                }catch(Exception e){
                    e.printStackTrace();
                    MyToast.showShort(context, "link error");
                }
                break;
            case "02"://여행지 상세화면
                Intent it1 = new Intent(context, PlaceDetailActivity.class);
                if (banner.getBannerUrl() != null && banner.getBannerUrl().length() > 1) {
                    it1.putExtra("pdId", banner.getBannerUrl());
                }
                // pdId is applied after bannerUrl under the same key, so a usable pdId replaces
                // it; with neither, PlaceDetailActivity starts without a pdId extra.
                if (banner.getPdId() != null && banner.getPdId().length() > 1) {
                    it1.putExtra("pdId", banner.getPdId());
                }
                context.startActivity(it1);
                break;
            case "03"://앱내 웹뷰
                Intent it2 = new Intent(context, InsideWebViewActivity.class);
                if(banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    it2.putExtra("link_url", banner.getBannerUrl() );
                }
                // The order is the reverse of "01": bannerLink, set second, overrides bannerUrl as
                // link_url.
                if(banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                    it2.putExtra("link_url", banner.getBannerLink() );
                }

                context.startActivity(it2);
                break;
            // Board event: the "bbs" flag and a "seq" extra go to the web view, together with a
            // page URL that NetworkUtil.getBBSurl builds for the current getLangCode value.
            // link_url is first put as "" and overwritten at the end with urlbank, which stays ""
            // when neither field qualifies.
            case "04": //게시판을 통한 이벤트
                Intent it3 = new Intent(context, InsideWebViewActivity.class);
                String urlbank ="";
                it3.putExtra("link_url","");
                it3.putExtra("bbs",true);
                 if(banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                     it3.putExtra("seq",banner.getBannerLink());
                    urlbank = NetworkUtil.getBBSurl(context,banner.getBannerLink(),Utils.getLangCode());
                }
                // bannerUrl, checked last, overrides both the seq and the board URL taken from
                // bannerLink.
                if(banner.getBannerUrl() != null && banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    it3.putExtra("seq",banner.getBannerUrl());
                    urlbank = NetworkUtil.getBBSurl(context,banner.getBannerUrl(),Utils.getLangCode()) ;
                }
                it3.putExtra("link_url",urlbank);
                context.startActivity(it3);
                break;
            // Forwards the theme code, the category list held in the static
            // HotPlaceActivity.hotPlaceCateList, and the default sort key. A null value simply
            // leaves its extra out, so the list screen must cope with a missing code, category or
            // sort.
            case "05"://여행지 카테고리 목록
                Intent it4 = new Intent(context, HotPlaceListActivity.class);

                if(banner.getBannerLinkThemeSeq() != null){
                    it4.putExtra("code", banner.getBannerLinkThemeSeq());
                }
                if(HotPlaceActivity.hotPlaceCateList != null){
                    it4.putExtra("category", HotPlaceActivity.hotPlaceCateList);
                }

                // The title extra is always an empty string; no banner title reaches the list
                // screen.
                it4.putExtra("title", "");

                if(banner.getDefSortKey() != null) {
                    it4.putExtra("sort", banner.getDefSortKey());
                }

                context.startActivity(it4);
                break;
            // M-codes all open PlanActivity. M200 passes no link_url. M210, M311 and M300 pass a
            // page URL built by HybridUrl, from the schedule sequence, the trip tip sequence or
            // nothing, in that order.
            case "M200": //일정
                context.startActivity(new Intent(context, PlanActivity.class));
                break;
            case "M210"://일정 스케줄
                Intent plan = new Intent(context, PlanActivity.class);
                plan.putExtra("link_url", HybridUrl.getSchedule_(context, banner.getScheduleSeq()));
                context.startActivity(plan);
                break;
            case "M311": //일정 여행정보 tip페이지로
                Intent plan2 = new Intent(context, PlanActivity.class);
                plan2.putExtra("link_url", HybridUrl.getTripinfoTips(context, banner.getTripTipSeq()));
                context.startActivity(plan2);
                break;
            case "M300": //여행정보
                Intent tripInfo = new Intent(context, PlanActivity.class);
                tripInfo.putExtra("link_url", HybridUrl.getTripInfo(context));
                context.startActivity(tripInfo);
                break;
        }
    }

    /**
     * Routes a main-screen content item by moveType. "2" hands moveUrl to an external ACTION_VIEW
     * viewer and "1" loads it in InsideWebViewActivity; any other value, including the banner link
     * codes, does nothing. moveUrl must be longer than one character to be used. Otherwise the
     * browser gets an empty Uri and the web view starts without a link_url extra.
     */
    public  static void mainMoveBannerLink(MainInfo.contents banner,final Context context ){

        switch (banner.getMoveType()){
            case "2"://인터넷창(웹브라우저)
                String url = "";
                if(banner.getMoveUrl() != null && banner.getMoveUrl().length()> 1){
                    url = banner.getMoveUrl();
                }
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(it);
                }catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(context, "link error", Toast.LENGTH_SHORT).show();
                }
                break;

            case "1"://앱내 웹뷰

                Intent it2 = new Intent(context, InsideWebViewActivity.class);
                if(banner.getMoveUrl() != null && banner.getMoveUrl().length()> 1){
                    it2.putExtra("link_url", banner.getMoveUrl() );
                }
                context.startActivity(it2);
                break;
        }
    }
    /**
     * Same routing as moveBannerLink for MainInfo.banner, except that this type is read only
     * through getBannerLink, plus getPdId for "02". Every link branch therefore uses that one
     * field, and there is no "05" category case, so such a code does nothing here.
     */
    public  static void mainMoveBannerLink(MainInfo.banner banner,final Context context ){

        switch (banner.getBannerLinkType()){
            case "01"://브라우저,webview
                String url = "";
                if(banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                    url = banner.getBannerLink();
                }
                if(banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                    url = banner.getBannerLink();
                }
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(it);
                }catch(Exception e){
                    e.printStackTrace();
                    MyToast.showShort(context, "link error");
                }
                break;
            case "02"://여행지 상세화면
                Intent it1 = new Intent(context, PlaceDetailActivity.class);
                if (banner.getBannerLink() != null && banner.getBannerLink().length() > 1) {
                    it1.putExtra("pdId", banner.getBannerLink());
                }
                // A usable pdId replaces the bannerLink value stored under the same pdId key.
                if (banner.getPdId() != null && banner.getPdId().length() > 1) {
                    it1.putExtra("pdId", banner.getPdId());
                }
                context.startActivity(it1);
                break;
            case "03"://앱내 웹뷰
                Intent it2 = new Intent(context, InsideWebViewActivity.class);
                if(banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                    it2.putExtra("link_url", banner.getBannerLink() );
                }
                if(banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                    it2.putExtra("link_url", banner.getBannerLink() );
                }
                context.startActivity(it2);
                break;
            // Board link: seq and the getBBSurl page both come from bannerLink. Without a usable
            // bannerLink the web view starts with link_url "" and bbs true.
            case "04": //게시판을 통한 이벤트
                Intent it3 = new Intent(context, InsideWebViewActivity.class);
                String urlbank ="";
                it3.putExtra("link_url","");
                it3.putExtra("bbs",true);
                if(banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                    it3.putExtra("seq",banner.getBannerLink());
                    urlbank = NetworkUtil.getBBSurl(context,banner.getBannerLink(),Utils.getLangCode());
                }
                if(banner.getBannerLink() != null && banner.getBannerLink() != null && banner.getBannerLink().length()> 1){
                    it3.putExtra("seq",banner.getBannerLink());
                    urlbank = NetworkUtil.getBBSurl(context,banner.getBannerLink(),Utils.getLangCode()) ;
                }
                it3.putExtra("link_url",urlbank);
                context.startActivity(it3);
                break;

            case "M200": //일정
                context.startActivity(new Intent(context, PlanActivity.class));
                break;
            case "M210"://일정 스케줄
                Intent plan = new Intent(context, PlanActivity.class);
                plan.putExtra("link_url",HybridUrl.getSchedule_(context,banner.getScheduleSeq()));
                context.startActivity(plan);
                break;
            case "M311": //일정 여행정보 tip페이지로
                Intent plan2 = new Intent(context, PlanActivity.class);
                plan2.putExtra("link_url",HybridUrl.getTripinfoTips(context,banner.getTripTipSeq()));
                context.startActivity(plan2);
                break;
            case "M300": //여행정보
                Intent tripInfo = new Intent(context, PlanActivity.class);
                tripInfo.putExtra("link_url", HybridUrl.getTripInfo(context));
                context.startActivity(tripInfo);
                break;

        }
    }
    /**
     * Routes a search recommendation by linkType with the same codes as the banner routers, but
     * every destination comes from the single linkData field. M210 and M311 pass linkData itself
     * as link_url instead of building a HybridUrl page, so for those types linkData must already
     * hold the full page URL. M300 still builds its page through HybridUrl.
     */
    public  static void mainMoveSearchLink(SearchInfo.Body.SearchRecommendList recommend, final Context context ){

        switch (recommend.getLinkType()){
            // An empty or one-character linkData leaves url empty, and ACTION_VIEW is then tried
            // with an empty Uri; a start failure becomes a toast.
            case "01"://브라우저,webview
                String url = "";
                if(recommend.getLinkData() != null && recommend.getLinkData().length()> 1){
                    url = recommend.getLinkData();
                }
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(it);
                }catch(Exception e){
                    e.printStackTrace();
                    MyToast.showShort(context, "link error");
                }
                break;
            case "02"://여행지 상세화면
                Intent it1 = new Intent(context, PlaceDetailActivity.class);
                if (recommend.getLinkData() != null && recommend.getLinkData().length() > 1) {
                    it1.putExtra("pdId", recommend.getLinkData());
                }
                context.startActivity(it1);
                break;

            case "03"://앱내 웹뷰
                Intent it2 = new Intent(context, InsideWebViewActivity.class);
                if(recommend.getLinkData() != null && recommend.getLinkData().length()> 1){
                    it2.putExtra("link_url", recommend.getLinkData() );
                }

                context.startActivity(it2);
                break;

            // seq and the getBBSurl page are set only when linkData qualifies; otherwise the web
            // view receives link_url "" with bbs true.
            case "04": //게시판을 통한 이벤트
                Intent it3 = new Intent(context, InsideWebViewActivity.class);
                String urlbank ="";
                it3.putExtra("link_url","");
                it3.putExtra("bbs",true);
                if(recommend.getLinkData() != null && recommend.getLinkData().length()> 1){
                    it3.putExtra("seq",recommend.getLinkData());
                    urlbank = NetworkUtil.getBBSurl(context,recommend.getLinkData(),Utils.getLangCode());
                }
                it3.putExtra("link_url",urlbank);
                context.startActivity(it3);
                break;

            case "M200": //일정
                context.startActivity(new Intent(context, PlanActivity.class));
                break;
            // linkData goes into link_url without the length check used by the other branches, so
            // a null or one-character value is passed through as is.
            case "M210"://일정 스케줄
                Intent plan = new Intent(context, PlanActivity.class);
                plan.putExtra("link_url",recommend.getLinkData());
                context.startActivity(plan);
                break;
            case "M311": //일정 여행정보 tip페이지로
                Intent plan2 = new Intent(context, PlanActivity.class);
                plan2.putExtra("link_url",recommend.getLinkData());
                context.startActivity(plan2);
                break;
            case "M300": //여행정보
                Intent tipinfo = new Intent(context, PlanActivity.class);
                tipinfo.putExtra("link_url",HybridUrl.getTripInfo(context));
                context.startActivity(tipinfo);
                break;

        }
    }
    /**
     * Variant for the hot-place response's BannerList. Every link branch reads bannerUrl, and in
     * "02" bannerId overrides it. In "05" the theme sequence and sort key are ints in which -1
     * marks absence, so they are forwarded as int extras only when they differ from -1.
     */
    public  static void moveBannerLink(HotPlaceInfo.Body.Hotplace.BannerList banner, final Context context ){

        switch (banner.getBannerLinkType()){
            // bannerUrl is the only source; a value of one character or less leaves url empty.
            case "01"://브라우저,webview
                String url = "";
                if(banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    url = banner.getBannerUrl();
                }
                if(banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    url = banner.getBannerUrl();
                }
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    context.startActivity(it);
                }catch(Exception e){
                    e.printStackTrace();
                    MyToast.showShort(context, "link error");
                }
                break;
            case "02"://여행지 상세화면
                Intent it1 = new Intent(context, PlaceDetailActivity.class);
                if (banner.getBannerUrl() != null && banner.getBannerUrl().length() > 1) {
                    it1.putExtra("pdId", banner.getBannerUrl());
                }
                // bannerId, set second under the same pdId key, wins over bannerUrl when both
                // qualify.
                if (banner.getBannerId() != null && banner.getBannerId().length() > 1) {
                    it1.putExtra("pdId", banner.getBannerId());
                }
                context.startActivity(it1);
                break;
            case "03"://앱내 웹뷰
                Intent it2 = new Intent(context, InsideWebViewActivity.class);
                if(banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    it2.putExtra("link_url", banner.getBannerUrl() );
                }
                if(banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    it2.putExtra("link_url", banner.getBannerUrl() );
                }
                context.startActivity(it2);
                break;
            case "04": //게시판을 통한 이벤트
                Intent it3 = new Intent(context, InsideWebViewActivity.class);
                String urlbank ="";
                it3.putExtra("link_url","");
                it3.putExtra("bbs",true);
                // Board page built from bannerUrl for the current getLangCode value; without it
                // link_url stays "".
                if(banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    it3.putExtra("seq",banner.getBannerUrl());
                    urlbank = NetworkUtil.getBBSurl(context,banner.getBannerUrl(),Utils.getLangCode());
                }
                if(banner.getBannerUrl() != null && banner.getBannerUrl() != null && banner.getBannerUrl().length()> 1){
                    it3.putExtra("seq",banner.getBannerUrl());
                    urlbank = NetworkUtil.getBBSurl(context,banner.getBannerUrl(),Utils.getLangCode()) ;
                }
                it3.putExtra("link_url",urlbank);
                context.startActivity(it3);
                break;
            case "05"://여행지 카테고리 목록
                Intent it4 = new Intent(context, HotPlaceListActivity.class);

                // -1 marks an absent theme; any other value, zero included, is sent as the "code"
                // extra.
                if(banner.getBannerLinkThemeSeq() != -1){
                    it4.putExtra("code", banner.getBannerLinkThemeSeq());
                }
                if(HotPlaceActivity.hotPlaceCateList != null){
                    it4.putExtra("category", HotPlaceActivity.hotPlaceCateList);
                }

                it4.putExtra("title", "");
                // Same -1 rule for the sort key.
                if(banner.getDefSortKey() != -1) {
                    it4.putExtra("sort", banner.getDefSortKey());
                }

                context.startActivity(it4);
                break;
            case "M200": //일정
                context.startActivity(new Intent(context, PlanActivity.class));
                break;
            case "M210"://일정 스케줄
                Intent plan = new Intent(context, PlanActivity.class);
                plan.putExtra("link_url", HybridUrl.getSchedule_(context,banner.getScheduleSeq()));
                context.startActivity(plan);
                break;
            case "M311": //일정 여행정보 tip페이지로
                Intent plan2 = new Intent(context, PlanActivity.class);
                plan2.putExtra("link_url", HybridUrl.getTripinfoTips(context,banner.getTripTipSeq()));
                context.startActivity(plan2);
                break;
            case "M300": //여행정보
                Intent list = new Intent(context, PlanActivity.class);
                list.putExtra("link_url", HybridUrl.getTripInfo(context));
                context.startActivity(list);
                break;

        }
    }

    /**
     * getLocation
     *
     * @param context
     * @return 현재 위치 또는 안내 다이얼로그
     */
    public static Object getLocation(Context context) {
        // Returns one of three kinds of object, so callers must test the result with instanceof.
        // With GPS on and a fix stored in StaticValue.myLocation, it returns that location. With
        // GPS on but no fix yet, it returns a notice dialog built from gps_detect_fail. With GPS
        // off, it returns a dialog built from gps_setting_go by DialogFactory's settings variant.
        DialogFactory factory = new DialogFactory(context);
        if (LocationHelper.getInstance(context).isGpsOn()) {
            if (StaticValue.myLocation == null) {
                return factory.getNoticeDialog(R.string.notice, R.string.gps_detect_fail);
            }
            return StaticValue.myLocation;
        } else {
            return factory.getGpsSettingDialog(R.string.notice, R.string.gps_setting_go);
        }
    }

    /**
     * 응답 header 의 statusCode 가 200 인지 확인
     *
     * @param jsonObject
     * @return
     */
    public static boolean retroSuccess(JSONObject jsonObject) {
        // True only when header.statusCode reads as "200". A missing statusCode makes optString
        // return an empty string and so false, while the header object itself must be present. A
        // numeric 200 also passes, because optString turns non-string values into their text.
        return jsonObject.optJSONObject("header").optString("statusCode").equals("200");
    }

    /**
     * 지역 정보 변경 시 업데이트를 위한 Static Method
     *
     * @return
     */
    public static boolean notifyCityChange() {
        // Compares the region cached in StaticValue.location with the one PreferenceUtil stores
        // and, when they differ, copies the stored one into the cache and reports true. Because
        // the cache is updated here, a second call right after a change returns false, so callers
        // must act on the first true. StaticValue.location must be non-null for equals to be
        // called.
        boolean isTargetChanged = false;
        if (!StaticValue.location.equals(PreferenceUtil.getLocation())) {
            isTargetChanged = true;
            StaticValue.location = PreferenceUtil.getLocation();
        }
        return isTargetChanged;
    }


    /**
     * Compares the given region with the one PreferenceUtil stores for the hot-place screen. On a
     * difference it refreshes StaticValue.location from the general stored region, not from the
     * argument, and does not touch the hot-place preference. Repeated calls with the same argument
     * therefore keep returning true until that preference is saved elsewhere.
     */
    public static boolean notifyHotPlaceCityChange(String location) {
        boolean isTargetChanged = false;
        if (!PreferenceUtil.getHotPlaceLocation().equals(location)) {
            isTargetChanged = true;
            StaticValue.location = PreferenceUtil.getLocation();
        }
        return isTargetChanged;
    }


    /**
     * 시스템에서 App Version 값을 가져옴
     *
     * @return
     */
    public static String getVersion() {
        // Reads versionName for this app's own package; if the package lookup fails the result is
        // "0.0.0". Throws InitNotSetException before init.
        PackageInfo packageInfo;
        try {
            packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "0.0.0";
    }

    /**
     * Opens a system chooser to share plain text. The new-task flag is set on the wrapped send
     * intent, not on the chooser intent that is actually started, so this overload expects an
     * Activity context. The no-context overload below puts the flag on the chooser itself.
     */
    public static void share(Context context, String contents) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, "공유"));
    }

    /**
     * Uses the stored context, which need not be an Activity, so FLAG_ACTIVITY_NEW_TASK goes on
     * the chooser intent; Android requires that flag to start an activity from a non-Activity
     * context. Throws InitNotSetException before init.
     */
    public static void share(String contents) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        getContext().startActivity(Intent.createChooser(intent, "공유").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Builds a landing-page URL on RetrofitClient.HTTP_NEW2 whose query depends on type: "0" gives
     * pdid, "1" and "2" give type plus stationId, "3" gives busId. Example: busNum "123" with type
     * "3" gives HTTP_NEW2 + "/mobile/appLandingGate?busId=123". Any other type yields the bare
     * gate path with no query. busNum is appended without URL encoding, and a null type throws.
     */
    public static String getShareLink(String busNum, String type) {
        StringBuilder builder = new StringBuilder();
        builder.append(RetrofitClient.HTTP_NEW2);
        // File.separator is "/" on Android, so it serves here as the URL path separator.
        builder.append(File.separator);
        builder.append("mobile/appLandingGate");
        if (type.equals("0")) {
            builder.append("?pdid=" + busNum);
        } else if (type.equals("1")) {
            builder.append("?type=" + "1&stationId=" + busNum);
        } else if (type.equals("2")) {
            builder.append("?type=" + "2&stationId=" + busNum);
        } else if (type.equals("3")) {
            builder.append("?busId=" + busNum);
        }

        return builder.toString();
    }

    /**
     * 앱 메타 읽어오기
     *
     * @param key
     * @return
     */
    public static String getMetaValue(String key) {
        // Looks up a key in the meta-data entries of this app's manifest application element. It
        // reads mContext directly rather than through getContext, so it returns null instead of
        // throwing when init has not run. It also returns null when key is null, when the package
        // lookup fails, or when the key is absent. Bundle.getString also returns null for a value
        // stored with a non-String type, such as numeric meta-data.
        String value = null;
        if (mContext == null || key == null) {
            return null;
        }
        try {
            ApplicationInfo ai = Utils.mContext.getPackageManager().getApplicationInfo(Utils.mContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (ai != null) {
                bundle = ai.metaData;
            }
            if (bundle != null) {
                value = bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return value;
    }

    /**
     * url 에 붙일 쿼리 구분자 반환
     */
    public static String bob(String url) {
        // Picks the separator for appending one more query parameter: "&" when the URL already
        // contains '?', otherwise "?". Example: "x?a=1" + bob + "b=2" gives "x?a=1&b=2", and "x" +
        // bob + "b=2" gives "x?b=2". A '?' anywhere in the string counts, and a null url throws.
        if (url.contains("?")) {
            return "&";
        } else {
            return "?";
        }
    }

    /**
     * Equality that tolerates null: two nulls are equal, null and non-null are not, and otherwise
     * object1.equals decides.
     */
    public static boolean equals(Object object1, Object object2) {
        return object1 == null ? object2 == null : object1.equals(object2);
    }

    /**
     * ImageType 따라 리소스 아이디 반환
     *
     * @param type
     * @return
     */
    public static int getImageTypeResource(String type) {
        // Maps an image type code to an overlay icon: "02" gif, "03" 360 view, "04" video play.
        // Every other code, "01" included, returns 0, which is never a valid resource id, so
        // callers can test for 0 to skip the overlay. A null type throws from the String switch.
        int resource = 0;
        switch (type) {
            case "02":
                resource = R.drawable.gif_icon_b;
                break;
            case "03":
                resource = R.drawable.vr_360;
                break;
            case "04"://video_play
                resource = R.drawable.video_play;
                break;
        }
        return resource;
    }

    /**
     * 언어 설정에 맞춘 국가 코드 변환 현재는 ko en cn tw jp 만 변환
     *
     * @return
     */
    public static String getNatioinCode() {
        // Maps StaticValue.language 0 to 4 to cn, tw, jp, en and ko. The same index means
        // something different in getLangCode, getLangStr and getLangquage; index 4, for example,
        // gives ko here but 06, mal and en_US there.
        String code = "cn"; // 기타 언어 설정은 cn로 고정
        if (StaticValue.language == 0) {
            code = "cn";
        } else if (StaticValue.language == 1) {
            code = "tw";
        } else if (StaticValue.language == 2) {
            code = "jp";
        } else if (StaticValue.language == 3) {
            code = "en";
        } else if (StaticValue.language == 4) {
            code = "ko";
        }

        return code;
    }

    /**
     * 선택된 지역의 기본 좌표
     *
     * @return
     */
    public static LatLng getGeoPointGoogle() {
        // Returns the fixed map center for the region code stored in PreferenceUtil. The starting
        // value covers every code not listed, so SE and unknown codes share it.
        LatLng gp = new LatLng(37.561008, 126.9864); // Seoul Lat, Lng

        switch (PreferenceUtil.getLocation()) {
            case "BU":
                gp = new LatLng(35.161623, 129.046392);
                break;
            case "DJ":
                gp = new LatLng(36.34073, 127.391888); //DJ
                break;
            case "DG":
                gp = new LatLng(35.830755, 128.564982);
                break;
            case "GJ": //광주
                gp = new LatLng(35.156207, 126.835045);
                break;
            case "JJ":
                gp = new LatLng(33.552448, 126.54908);
                break;
            case "CB": // 충북
                gp = new LatLng(36.6342244, 127.495644);
                break;
            case "GW":
                gp = new LatLng(38.058795, 128.662937);
                break;
            case "JE":
                gp = new LatLng(35.815132, 127.153960);
                break;

        }
        return gp;
    }

    /**
     * location String 가져오기
     *
     * @return
     */
    public static String getLocationStr() {
        // Same region codes as getGeoPointGoogle, resolved to localized names through mContext's
        // resources, with the default branch covering every other code. Reads mContext directly,
        // so init must have run.
        String locationStr;

        switch (PreferenceUtil.getLocation()) {
            case "BU":
                locationStr = mContext.getResources().getString(R.string.busan);
                break;
            case "CB":
                locationStr = mContext.getResources().getString(R.string.cbuk);
                break;
            case "DG":
                locationStr = mContext.getResources().getString(R.string.daegu);
                break;
            case "DJ":
                locationStr = mContext.getResources().getString(R.string.daejeon);
                break;
            case "GJ":
                locationStr = mContext.getResources().getString(R.string.gwangju);
                break;
            case "GW":
                locationStr = mContext.getResources().getString(R.string.gangwondo);
                break;
            case "JE":
                locationStr = mContext.getResources().getString(R.string.jeonju);
                break;
            case "JJ":
                locationStr = mContext.getResources().getString(R.string.jeju);
                break;
            default: // SEOUL
                locationStr = mContext.getResources().getString(R.string.seoul);
                break;
        }

        return locationStr;
    }

    /**
     * Returns the DATA column of the first row for a media Uri. Unlike getRealPath it has no
     * fallback: a null cursor or a missing DATA column throws, and an empty result fails when the
     * row is read.
     */
    public static String getPath(Uri uri) {
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        return cursor.getString(column_index);
    }

    /**
     * Hides the keyboard using the window token of the currently focused view. The activity must
     * have a focused view, because getCurrentFocus returns null otherwise and the call then
     * throws. The overload below takes the view explicitly.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * SHOW_IMPLICIT makes this an implicit request that the input method may ignore, and the view
     * has to hold input focus for the keyboard to appear.
     */
    public static void showSoftKeyboard(Activity activity, View textEntry) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(textEntry, InputMethodManager.SHOW_IMPLICIT);
        inputMethodManager.getLastInputMethodSubtype();
    }

    /**
     * @param str
     * @return
     */
    public static boolean isNumeric(String str) {
        // Accepts anything Double.parseDouble accepts, so " 12 ", "1e3", "NaN" and "Infinity"
        // count as numeric, while "1,000" and "" do not. Only NumberFormatException is caught, so
        // a null argument throws NullPointerException.
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }

    /**
     * Current local time as an int of the form HHmmss, with the leading zero lost in the
     * conversion: 09:05:07 gives 90507 and 23:59:59 gives 235959. These ints sort in the same
     * order as the times within one day, which isAfterCurrentTime relies on.
     */
    public static int getCurrentTime() {
        SimpleDateFormat sdfNow = new SimpleDateFormat("HHmmss");
        String strTime = sdfNow.format(new Date(System.currentTimeMillis()));
        int time = Integer.parseInt(strTime);
        return time;
    }

    /**
     * Only the minute and second of the current time, e.g. "05:07"; the hour is dropped.
     */
    public static String getTime() {
        SimpleDateFormat sdfNow = new SimpleDateFormat("mm:ss");
        String strTime = sdfNow.format(new Date(System.currentTimeMillis()));
        return strTime;
    }

    /**
     * Parses a digit-only timestamp with the pattern yyyyMMddHHmmsss and reformats it as
     * yyyy.MM.dd, using the device time zone for both steps. A string that fails to parse returns
     * "". SimpleDateFormat is lenient by default, so out-of-range fields roll over into the next
     * unit instead of failing.
     */
    public static String convertDate(String date) {
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyyMMddHHmmsss");
        Date to = null;
        try {
            to = transFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat transFormat2 = new SimpleDateFormat("yyyy.MM.dd");
        return transFormat2.format(to);
    }

    /**
     * Parses the same timestamp format as UTC and formats it in the device's time zone and locale
     * with the weekday name (pattern E). The shown day can therefore differ from the UTC day: a
     * UTC 20:00 value displayed in a UTC+9 zone moves to the next day. Language 2 swaps in a
     * different literal after the day number. Returns "" on parse failure.
     */
    public static String getIngTalkDate(String suffixForNumbers) {
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyyMMddHHmmsss");

        String setDate = "";
        transFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date to = transFormat.parse(suffixForNumbers);
            SimpleDateFormat transFormat2 = new SimpleDateFormat("yyyy年MM月dd日 E");
            if(StaticValue.language == 2){
                transFormat2 = new SimpleDateFormat("yyyy年MM月ddデイ E");
            }
            setDate = transFormat2.format(to);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return setDate;
    }

    /**
     * Same UTC parse as getIngTalkDate, shown as a 12-hour clock with an AM/PM marker in the
     * default locale and time zone. Example: a UTC 05:30 value displayed in a UTC+9 zone gives "PM
     * 02:30" in English. Returns "" on parse failure.
     */
    public static String getIngTalkTime(String date) {
        SimpleDateFormat transFormat = new SimpleDateFormat("yyyyMMddHHmmsss");
        String setDate = "";
        transFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date to = transFormat.parse(date);
            SimpleDateFormat transFormat2 = new SimpleDateFormat("a hh:mm");
            setDate = transFormat2.format(to);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return setDate;
    }

    /**
     * Returns the number of hours since 05:00 today, with a floor of 0. Hours 00 to 05 give 0, 06
     * gives 1, 14 gives 9 and 23 gives 18, so the small hours share the 0 bucket with 05:xx.
     */
    public static int getCurrentHour() {
        SimpleDateFormat sdfNow = new SimpleDateFormat("HH");
        String strTime = sdfNow.format(new Date(System.currentTimeMillis()));
        int time = Integer.parseInt(strTime);

        //5시 새벽 오전 00:00
        if (time <= 5) { //5시 이하
            return 0; //전부
        } else
            return time - 5;
    }

    /**
     * Compares the argument with the current two-digit hour as text, so it must be zero-padded:
     * "09" matches at nine o'clock but "9" never does.
     */
    public static boolean isSameHour(String st) {
        SimpleDateFormat sdfNow = new SimpleDateFormat("HH");
        String strTime = sdfNow.format(new Date(System.currentTimeMillis()));
        boolean isSameHour = false;
        if (strTime.equals(st)) {
            isSameHour = true;
        }
        return isSameHour;
    }

    /**
     * Strips the colons and compares the number with getCurrentTime's HHmmss value, so st must
     * include seconds. "14:30:00" becomes 143000 and is after 14:29:59 (142959). "14:30" becomes
     * 1430, however, and is compared as 00:14:30. An equal time counts as after, and a non-numeric
     * remainder throws NumberFormatException.
     */
    public static boolean isAfterCurrentTime(String st) {
        boolean isAfter = false;

        int time = Integer.parseInt(st.replace(":", ""));
        if (time >= getCurrentTime()) {
            isAfter = true;
        }

        return isAfter;
    }


    /**
     * 문자열 일치부분 글꼴 색 변경
     *
     * @param find
     * @param str
     * @return
     */
    public static CharSequence highlight(String find, String str) {
        // Wraps every case-insensitive match of find in a colored font tag and renders the result
        // with Html.fromHtml. find is used as a regular expression, so characters such as '.', '('
        // or '+' change what matches or make the pattern invalid. Any exception, including one
        // from a null str, is caught and an empty text is rendered. The inserted text is find
        // itself, so a match written in other letter case is displayed in find's casing, and HTML
        // markup already in str is interpreted.
        String ret = "";

        try {
            final String HEAD = "<font color='#1c86e8'>";   // web color RGB
            final String TAIL = "</font>";

            ret = str.replaceAll("(?i)" + find, HEAD + find + TAIL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Html.fromHtml(ret);
    }

    /**
     * Colors only the first occurrence of user_serch in txt. Only txt is lowercased before the
     * search, so the term is expected in lower case. When there is no match, start is -1, setSpan
     * throws, and the catch returns txt uncolored.
     */
    public static CharSequence highlight(String user_serch, String txt, int color) {
        Spannable sb = new SpannableString(txt);
        try {
            String srh = txt.toLowerCase();
            int start = srh.indexOf(user_serch);
            int end = start + user_serch.length();
            sb.setSpan(new ForegroundColorSpan(color), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * 패키지 정보 가져오기
     */
    public static PackageInfo getPackageInfo() {
        // Returns this app's PackageInfo, or null when the lookup fails; getVersionName and
        // getPackageName below read fields of the result without a null check. Throws
        // InitNotSetException before init.
        PackageInfo packageInfo = null;
        try {
            Context context = getContext();
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return packageInfo;
    }

    /**
     * Today's local date as yyyyMMdd, built from the deprecated Date getters. getYear counts from
     * 1900 and getMonth from 0, hence the +1900 and +1.
     */
    public static String getToday() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // %02d pads month and day to two digits, so the result is eight characters for any
        // four-digit year.
        String strDATE = String.format("%d%02d%02d", date.getYear() + 1900, date.getMonth() + 1, date.getDate());

        return strDATE;
    }

    /**
     * Groups today's Calendar.DAY_OF_WEEK into 1 for Monday to Friday, 2 for Saturday and 3 for
     * Sunday.
     */
    public static int getCurrentWeekTag() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        // The range test works because Calendar numbers SUNDAY as 1 through SATURDAY as 7, which
        // puts MONDAY to FRIDAY at 2 to 6.
        if (week >= Calendar.MONDAY && week <= Calendar.FRIDAY) {//평일
            week = 1;
        } else if (week == Calendar.SATURDAY) {
            week = 2;
        } else if (week == Calendar.SUNDAY) {
            week = 3;
        }

        return week;
    }


    /**
     * Applies one of the five app languages to the given context's resources and to the process
     * default locale. language must be 0 to 4; any other value leaves loc null, and
     * Locale.setDefault then throws. Because the default locale changes for the whole process, it
     * also affects String.format in conv and every SimpleDateFormat in this class that is created
     * without an explicit locale.
     */
    public static void setLanguageConfigure(Context context, int language) {
        // getConfiguration returns the live object, so the edits below change the context's
        // configuration in place before updateConfiguration applies it.
        Configuration conf = context.getResources().getConfiguration();
        Locale loc = null;
        if (language == 0) {
            loc = Locale.CHINA;
        } else if (language == 1) {
            loc = Locale.TAIWAN;
        } else if (language == 2) {
            loc = Locale.JAPANESE;
        } else if (language == 3) {
            loc = Locale.ENGLISH;
        }

        // Index 4 uses a locale with language ms, country MY and variant MY.
        if (language == 4) {
            loc = new Locale("ms", "MY", "MY");
        }

        Locale.setDefault(loc);
        conf.locale = loc;

        // updateConfiguration is deprecated; getLocalizedResources below uses
        // createConfigurationContext instead and leaves the app-wide configuration untouched.
        context.getResources().updateConfiguration(conf, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns only the minutes part of the gap between two HH:mm:ss times, with whole hours
     * dropped and the sign removed. Example: "10:45:30" minus "09:10:00" is 5730 s; one whole hour
     * (3600 s) comes off, leaving 2130 s, and 2130/60 truncates to 35. Swapping the arguments
     * gives -5730 s, -1 hour, -2130 s and again 35. A gap of 2 h 5 min therefore returns 5, and a
     * parse failure returns 0.
     */
    public static int getDiffMinutes(String t1, String t2) {
        int result = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Date d1 = format.parse(t1);
            Date d2 = format.parse(t2);

            //in milliseconds
            long diff = d1.getTime() - d2.getTime();

            int diffSeconds = (int) (diff / 1000);
            // Integer division truncates toward zero, so a negative difference yields a negative
            // hour count and the remainder keeps the same magnitude as in the positive case.
            int hours = diffSeconds / 3600;

            result = diffSeconds - (hours * 3600);
            result = Math.abs(result / 60);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * option string
     *
     * @return
     */
    @NonNull
    public static Resources getLocalizedResources() {
        // Returns Resources for the language in StaticValue.language without changing the app-wide
        // configuration: the current Configuration is copied and createConfigurationContext builds
        // a separate context with the new locale. An index outside 0 to 4 keeps the device's
        // locale. Throws InitNotSetException before init.
        Configuration conf = getContext().getResources().getConfiguration();
        // The copy matters because getConfiguration returns the live object of the app's
        // Resources; setting a locale on it directly would change the app's configuration.
        conf = new Configuration(conf);
        switch (StaticValue.language) {
            case 0:
                conf.setLocale(Locale.CHINA); // API 17+ only.
                break;
            case 1:
                conf.setLocale(Locale.TAIWAN);
                break;
            case 2:
                conf.setLocale(Locale.JAPANESE);
                break;
            case 3:
                conf.setLocale(Locale.ENGLISH);
                break;
            case 4:
                conf.setLocale(new Locale("ms", "MY", "MY"));
                break;
        }
        Context localizedContext = getContext().createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * Formats a whole number of minutes. Under 60 it is the number followed by st_time_min;
     * otherwise it splits into hours and the remainder, e.g. "135" gives 2 + st_time_hour + " " +
     * 15 + st_time_mins. Negative values take the first branch. A non-integer string makes
     * Integer.valueOf throw NumberFormatException.
     */
    public static String getRegularTime(String time1) {

        String resultStr = "";

        if (Integer.valueOf(time1) < 60) {
            resultStr = time1 + getLocalizedResources().getString(R.string.st_time_min);
        } else {
            int time_hour1_ = Integer.valueOf(time1) / 60;
            int time_min1_ = Integer.valueOf(time1) % 60;
            resultStr = time_hour1_ + getLocalizedResources().getString(R.string.st_time_hour) + " " + time_min1_ + getLocalizedResources().getString(R.string.st_time_mins);
        }
        return resultStr;
    }

    /**
     * Treats the input as seconds and shows whole minutes after the walking label, truncating:
     * "299" gives 4, "300" gives 5 and "59" gives 0.
     */
    public static String getWalkTime(String time) {
        String result = getLocalizedResources().getString(R.string.walking);
        int min_ = Integer.valueOf(time) / 60;
        result = result + min_ + getLocalizedResources().getString(R.string.st_time_min);
        return result;
    }

    /**
     * 천단위 콤마 찍기
     *
     * @param num
     * @return
     */
    public static String getCommaWithPrice(String num) {

        // Groups digits by thousands using the default locale's symbols, so "1234567" gives
        // "1,234,567" where the grouping separator is a comma. The input must fit an int; a
        // decimal or larger value throws NumberFormatException.
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        String comma = decimalFormat.format(Integer.parseInt(num));
        return comma;
    }

    /**
     * langStr
     *
     * @return
     */
    public static String getLangStr() {
        // Language tag: 0 and any unlisted index give simp, then 1 gives orig, 2 jap, 3 eng and 4
        // mal.
        String str = "simp";
        if (StaticValue.language == 1) {
            str = "orig";
        } else if (StaticValue.language == 2) {
            str = "jap";
        } else if (StaticValue.language == 3) {
            str = "eng";
        } else if (StaticValue.language == 4) {
            str = "mal";
        }

        return str;
    }

    /**
     * Two-digit language code: 0→01, 1→02, 2→05, 3→04, 4→06, so the codes do not follow index
     * order. An unlisted index returns "". getResourceIdWithSubwayCode checks this value for "02"
     * to pick its variant drawables, and the banner routers pass it to NetworkUtil.getBBSurl.
     */
    public static String getLangCode() {
        String lang_code = "";
        if (StaticValue.language == 0) {
            lang_code = "01";
        } else if (StaticValue.language == 1) {
            lang_code = "02";
        } else if (StaticValue.language == 2) {
            lang_code = "05";
        } else if (StaticValue.language == 3) {
            lang_code = "04";
        } else if (StaticValue.language == 4) {
            lang_code = "06";
        }

        return lang_code;
    }

    /**
     * Locale string for the same indexes. Indexes 3 and 4 both give en_US, and an unlisted index
     * gives "".
     */
    public static String getLangquage() {
        String lang_code = "";
        if (StaticValue.language == 0) {
            lang_code = "zh_CN";
        } else if (StaticValue.language == 1) {
            lang_code = "zh_TW";
        } else if (StaticValue.language == 2) {
            lang_code = "ja_JP";
        } else if (StaticValue.language == 3) {
            lang_code = "en_US";
        } else if (StaticValue.language == 4) {
            lang_code = "en_US";
        }

        return lang_code;
    }


    /**
     * Looks up a language-specific drawable by suffix: 1 adds "_", 2 adds "_j", and 3 and 4 add
     * "_e". When that lookup returns 0, meaning no drawable has the suffixed name, it falls back
     * to the bare name. Example: name "map" with language 2 tries map_j, then map. A final 0 means
     * neither exists.
     */
    public static int getDrawableId(final String name) {
        String imageName = "";
        if (StaticValue.language == 1) {
            imageName = name + "_";
        } else if (StaticValue.language == 2) {
            imageName = name + "_j";
        } else if (StaticValue.language == 3) {
            imageName = name + "_e";
        } else if (StaticValue.language == 4) {
            imageName = name + "_e";
        }

        int resourceId = getContext().getResources().getIdentifier(imageName, "drawable", getContext().getPackageName());
        if (resourceId == 0) {
            resourceId = getContext().getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        }
        return resourceId;
    }

    /**
     * Height of the default display as Display.getSize reports it, which can leave out system
     * decorations such as a navigation bar; uses the stored context.
     */
    public static int getWindowHeight() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getWindowWidth() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Reads a field of getPackageInfo's result, which is null when the package lookup fails.
     */
    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static String getPackageName() {
        return getPackageInfo().packageName;
    }

    /**
     * 이메일이 유요, 유요하지 않과 체크
     */
    public static boolean isValidEmail(CharSequence target) {
        // False for null or empty input; otherwise the whole text must match the platform's
        // Patterns.EMAIL_ADDRESS, not just contain an address.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * 암호 검사
     */
    public static boolean passwordValidate(String password) {
        Pattern p = Pattern.compile("^(?=.*[a-zA-Z]+)(?=.*[!@#$%^*+=-]|.*[0-9]+).{8,16}$");  // letters plus a digit or symbol, 8 to 16 characters
        // Examples: "abcdefgh" fails because it has no digit or listed symbol, "abcdefg1" passes,
        // "abc!1" fails on length, and "12345678!" fails for lack of a letter. Once both
        // lookaheads hold, the length rule counts every character, so spaces and unlisted symbols
        // are allowed. The pattern is compiled anew on each call.
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * application의 large heap 메모리 클래스.
     *
     * @return application의 가용 메모리.
     */
    public static int getHeapMemorySize() {
        // Returns ActivityManager.getLargeMemoryClass, the per-app heap limit in megabytes that
        // applies when the manifest requests a large heap. An exception while getting the service
        // yields 0.
        ActivityManager am;
        int memClass = 0;
        try {
            am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);

            memClass = am.getLargeMemoryClass();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memClass;
    }

    /**
     * 사용자 보유 지하철 검사
     *
     * @param key
     * @return
     */
    public static boolean hasTour(String key) {
        // Tests for an exact match of key among the comma-separated entries from
        // PreferenceUtil.readPoiSubwayList. "12" does not match an entry "123", and entries are
        // not trimmed, so "a, b" holds " b" rather than "b".
        String[] subwayWaitList = PreferenceUtil.readPoiSubwayList().split(",");
        boolean has = false;

        for (String str : subwayWaitList) {
            if (key.equals(str)) {
                has = true;
            }
        }
        return has;
    }

    /**
     * Reads Settings.Secure.ANDROID_ID through mContext and substitutes a fixed placeholder when
     * the platform returns null, so callers receive a non-null string.
     */
    public static String getAndroidID() {
        String ANDROID_DEVICE_ID = Settings.Secure.getString(mContext.getContentResolver(),   //ANDROID KEY
                Settings.Secure.ANDROID_ID);
        return (null != ANDROID_DEVICE_ID) ? ANDROID_DEVICE_ID : "1111-TEST-ANDROID";
    }

    /**
     * Returns "" for a null element or one with empty text; otherwise returns the dom4j element's
     * text.
     */
    public static String strGetElementText(Element e) {

        if (e == null)
            return "";
        if (e.getText().length() > 0)
            return e.getText();

        return "";


    }

    /**
     * Returns the first three characters of TelephonyManager's network operator string; "12345"
     * gives "123". When the string has three characters or fewer, for example with no network, it
     * returns "". When the lookup throws, for example before init or with no telephony service,
     * the exception is caught and null is returned.
     */
    public static String getTelephonecode() {//네트워크 사업자 코드의 앞 3자리(국가 코드)

        try {

            TelephonyManager manager;
            manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

            String simCountry = manager.getNetworkOperator();
            String countryRetrun = "";

            if (simCountry.length() > 3) {
                countryRetrun = simCountry.substring(0, 3);
            }
            return countryRetrun;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Reverse-geocodes StaticValue.myLocation with the platform Geocoder and returns the country
     * code of the first address. It returns null when there is no stored location, when no address
     * comes back, or when the lookup throws, for example with no network. getFromLocation blocks
     * until it returns, so a call on the main thread stalls the UI for that time.
     */
    public static String getGeocoder() {

        Geocoder gcd = new Geocoder(mContext);
        List<Address> addrs = null;
        try {

            if (StaticValue.myLocation != null) {
                addrs = gcd.getFromLocation(StaticValue.myLocation.getLatitude(), StaticValue.myLocation.getLongitude(), 1);
            } else {
                addrs = null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Only the first address is read, and its getCountryCode value can itself be null.
        if (addrs != null && addrs.size() > 0) {
            return addrs.get(0).getCountryCode();
        }


        return null;
    }

    /**
     * 내용이 있는지 있는지 검사
     *
     * @param str
     * @return
     */
    public static boolean gethasValue(String str) {

        // False for null or ""; a string of spaces counts as having a value.
        if (str == null)
            return false;

        if (str.length() == 0)
            return false;


        return true;
    }

    /**
     * 리스트 내용이 있는지 검사
     *
     * @param list
     * @return
     */
    public static boolean gethasElement(List<?> list) {

        // False for null or an empty list; a list holding only null elements still counts as
        // having elements.
        if (list == null)
            return false;

        if (list.isEmpty())
            return false;


        return true;
    }

    /**
     * Divides px by an adjusted density: 1.0 becomes 4.0, 1.5 becomes 3.0 and 2.0 becomes 4.0, and
     * any other density is used as is. Example: 120 px gives 120 / 3.0 = 40 at density 1.5, 120 /
     * 4.0 = 30 at density 2.0, and 120 / 3.0 = 40 at density 3.0. dpFromPx below divides by the
     * unadjusted density.
     */
    public static float pxToDp(final Context context, final float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Exact float comparison works for these values because 1.0, 1.5 and 2.0 are exactly
        // representable; a density such as 2.625 matches none of them and is used unchanged.
        if (density == 1.0) {
            density *= 4.0;
        } else if (density == 1.5) {
            density *= 2.0;
        } else if (density == 2.0) {
            density *= 2.0;
        }
        return px / density;
    }

    public static float dpToPx(final Context context, final float dp) {
        // Scales by densityDpi/160 and truncates to an int before returning it as a float: 10 dp
        // at 480 dpi gives 30.0, and 10.5 dp at 240 dpi gives 15.75, truncated to 15.0.
        return (int) (dp * ((float) context.getResources().getDisplayMetrics().densityDpi / 160.0f));
    }


    /**
     * Formats a distance in metres. Below 1000 it truncates to whole metres, so 850.7 gives "850m"
     * and 999.9 gives "999m". From 1000 upward it shows kilometres with one decimal, so 1234 gives
     * "1.2km". String.format uses the default locale, so some locales print a decimal comma.
     */
    public static String conv(final double n) {
        if (n < 1000)
            return (long) n + "m";
        else
            return String.format("%.1f", n * 0.001) + "km";
    }

    /**
     * 지하철 구간 전환 dotImg
     *
     * @param position
     * @return
     */
    public static int getResourceIdWithSubwayCode(int position) {
        // Resolves the timeline dot drawable for a subway line code. Codes 1 to 9 return straight
        // from time_line_N_dot and never get the language suffix. Other codes go through the table
        // below, with time_line_1_dot for unlisted codes, and then gain "_s" when getLangCode is
        // "02" (language index 1). Example: 41 under language 1 resolves daegu_time_1_line_dot_s,
        // while 3 resolves time_line_3_dot in every language.
        if (position >= 1 && position < 10) {
            String lineCode = "time_line_" + position + "_dot";
            return mContext.getResources().getIdentifier(lineCode, "drawable", mContext.getPackageName());
        }

        String subwayCode = "time_line_1_dot";
        switch (position) {
            case 100:
                subwayCode = "time_bundang_line_dot";
                break;

            case 101:
                subwayCode = "time_airportrailroad_line_dot";
                break;

            case 102:
                subwayCode = "l_line_icon_m";
                break;

            case 104:
                subwayCode = "time_gyeonguijung_line_dot";
                break;
            case 107:
                subwayCode = "time_everline_line_dot";
                break;
            case 108:
                subwayCode = "time_gyeongchun_line_dot";
                break;
            case 109:
                subwayCode = "time_shinbundang_line_dot";
                break;
            case 110:
                subwayCode = "time_uijeongbu_line_dot";
                break;
            case 111:
                subwayCode = "time_suin_line_dot";
                break;
            case 112:
                subwayCode = "time_gyeonggang_line_dot";
                break;
            case 113:
                subwayCode = "l_line_icon_ui";
                break;

            //인천 1호선 ic1
            case 21:
                subwayCode = "time_incheong_1_line_dot";
                break;
            //인천 2호선
            case 22:
                subwayCode = "time_ic_2_line";
                break;

            case 114:              //서해선
                subwayCode = "l_line_icon_west";
                break;

            //대전 1호선
            case 31:
                subwayCode = "daejeon_time_1_line_dot";
                break;
            //대구 1호선
            case 41:
                subwayCode = "daegu_time_1_line_dot";
                break;

            case 42:
                subwayCode = "daegu_time_2_line_dot";
                break;
            case 43:
                subwayCode = "daegu_time_3_line_dot";
                break;
            //광주
            case 51:
                subwayCode = "gwangju_time_1_line_dot";
                break;
            //부산
            case 71:
                subwayCode = "busan_time_1_line_dot";
                break;
            case 72:
                subwayCode = "busan_time_2_line_dot";
                break;
            case 73:
                subwayCode = "busan_time_3_line_dot";
                break;
            case 74:
                subwayCode = "busan_time_4_line_dot";
                break;
            case 79:
                subwayCode = "busan_time_bgimhaeline_dot";
                break;
            case 78://동해선
                subwayCode = "l_line_icon_d";
                break;

        }
        // The suffix is added after the table, so it applies to the default as well: an unlisted
        // code under language 1 becomes time_line_1_dot_s. getIdentifier returns 0 if that variant
        // drawable is absent.
        if (Utils.getLangCode().equals("02")) {
            subwayCode = subwayCode + "_s";
        }

        return mContext.getResources().getIdentifier(subwayCode, "drawable", mContext.getPackageName());
    }

    /**
     * 버스타입에 따라 dotImg
     *
     * @param position
     * @return
     */
    public static int getResourceIdWithBusType(int position) {
        // Maps a bus type constant to the suffix of icon_bus_line_: TYPE_BUS_NORMAL gives type_1;
        // TYPE_BUS_VILLAGE and TYPE_BUS_GREEN give type_2; TYPE_BUS_YELLOW gives type_3;
        // TYPE_BUS_SIT, TYPE_BUS_SITDIRECT, TYPE_BUS_TRUNKDIRECT, TYPE_BUS_BLUEDIRECT,
        // TYPE_BUS_RED and TYPE_BUS_DIRECT give type_4; TYPE_BUS_AIRPORT gives airport. Unlisted
        // codes, TYPE_BUS_BLUE included, keep type_1. Example: TYPE_BUS_YELLOW (13) resolves
        // icon_bus_line_type_3.
        String busCode = "type_1";

        switch (position) {
            case TYPE_BUS_NORMAL:
                busCode = "type_1";
                break;
            case TYPE_BUS_VILLAGE:
                busCode = "type_2";
                break;
            case TYPE_BUS_SIT:
                busCode = "type_4";
                break;

            case TYPE_BUS_SITDIRECT:
                busCode = "type_4";
                break;
            case TYPE_BUS_TRUNKDIRECT:
                busCode = "type_4";
                break;

            case TYPE_BUS_BLUEDIRECT:
                busCode = "type_4";
                break;

            case TYPE_BUS_RED: // 빨간색
                busCode = "type_4";
                break;
            case TYPE_BUS_DIRECT: // 직행좌석
                busCode = "type_4";
                break;
            case TYPE_BUS_YELLOW: //노란색
                busCode = "type_3";
                break;
            case TYPE_BUS_GREEN: //초록색
                busCode = "type_2";
                break;
            case TYPE_BUS_AIRPORT:
                busCode = "airport";
                break;
        }

        // The prefix is added after the switch, so TYPE_BUS_AIRPORT resolves
        // icon_bus_line_airport.
        busCode = "icon_bus_line_" + busCode;
        return mContext.getResources().getIdentifier(busCode, "drawable", mContext.getPackageName());
    }

    /**
     * 기차 class구분 dotImg
     *
     * @param position
     * @return
     */
    public static int getResourceIdWithTrainType(int position) {
        // Maps a train code to the name after "icon_": -1 and 2 both give srt, 1 gives ktx, 3
        // mugunghwa, 4 nuriro, 5 itx_1 and 6 itx_2; any other code keeps the ktx default.
        // traffic2LineImage pairs -1 with 2 in the same way, but compares the codes as strings.
        String train_type = "ktx";

        switch (position) {
            case -1:
                train_type = "srt";
                break;
            case 1://ktx
                train_type = "ktx";
                break;
            case 2://srt
                train_type = "srt";
                break;
            case 3:// mugunghwa
                train_type = "mugunghwa";
                break;
            case 4:// nuriro
                train_type = "nuriro";
                break;
            case 5://itx
                train_type = "itx_1";
                break;
            case 6://itx-2
                train_type = "itx_2";
                break;
        }
        // Example: code 5 resolves icon_itx_1; getIdentifier returns 0 if that drawable is
        // missing.
        train_type = "icon_" + train_type;
        return mContext.getResources().getIdentifier(train_type, "drawable", mContext.getPackageName());
    }

    /**
     * Measures the width of str in pixels for a 64 px serif font; no density conversion takes
     * place, and the float width is truncated to an int.
     */
    public static int getStringToDP(String str) {
        Paint paint = new Paint();

        paint.setAntiAlias(true); //Sets whether the text should be drawn with antialiasing.
        paint.setStrokeWidth(5); //Sets the width for stroking. pen
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setTextSize(64);
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));

        int value = (int) paint.measureText(str, 0, str.length());

        return value;
    }

    /**
     * Translates a stored history code to a request parameter: 1→2, 2→0, 3→5, 4→4, 5→6, and any
     * other value also gives 4. A null argument throws.
     */
    public static String convHistoryToParam(String str) {
        String param = "";
        if (str.equals("1")) {
            param = "2";
        } else if (str.equals("2")) {
            param = "0";
        } else if (str.equals("3")) {
            param = "5";
        } else if (str.equals("4")) {
            param = "4";
        } else if (str.equals("5")) {
            param = "6";
        } else {
            param = "4";
        }
        return param;
    }

    /**
     * Fills DisplayMetrics for the default display and logs width, density and densityDpi through
     * LogUtil. The parameter has the same name as the static mContext, so only the passed-in
     * context is used here.
     */
    public static DisplayMetrics getScreenMetrics(Context mContext) {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        display.getMetrics(mDisplayMetrics);

        LogUtil.d("screenWidth:"+mDisplayMetrics.widthPixels);
        LogUtil.d("density:"+mDisplayMetrics.density);
        LogUtil.d("densityDpi:"+mDisplayMetrics.densityDpi);
        return mDisplayMetrics;
    }

    /**
     * 가장 상단에 있는 Activity가 MainActivity 인지 검사
     *
     * @param mContext
     * @return
     */
    public static boolean currentIsMainActivity(Context mContext) {
        // Checks by class name whether the top activity of the most recent task is MainActivity.
        // getRunningTasks is deprecated and on newer Android releases reports only the caller's
        // own tasks, so this answers for this app's task rather than for the whole device.
        boolean isTop = false;
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo ra : list) {
            String runningActivity = MainActivity.class.getName();
            if (ra.topActivity.getClassName().equals(runningActivity)) {
                isTop = true;
            }
        }
        return isTop;
    }

    /**
     * 가장 상단에 있는 Activity가 지정한 className 과 같은 액티비티인지 검사
     *
     * @param className
     * @return
     */
    public static boolean isCurrentActivity(Context mContext, String className) {
        // Same check with a class name the caller supplies. getClassName returns the fully
        // qualified name, so a short name never matches.
        boolean isTop = false;
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // 최근에 실행된 Task 1개를 가져옴
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo ra : list) {
            // 읽어올 클래스명을 지정.
            String runningActivity = className;
            // 찾을 className이 현재 Top Activity와 일치하면 true
            if (ra.topActivity.getClassName().equals(runningActivity))
                isTop = true;
        }

        return isTop;
    }

    /**
     * dp 변환
     *
     * @param px
     * @return
     */
    public static int pxToDp(int px) {
        // Uses the system display metrics from Resources.getSystem, so no context or init is
        // needed; it truncates, so 25 px at density 2.0 gives 12 dp.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / displayMetrics.density);
        return dp;
    }

    /**
     * px 변환
     *
     * @param dp
     * @return
     */
    public static int dpToPx(int dp) {
        // Truncates toward zero: 3 dp at density 1.5 gives 4.5, returned as 4. The float overload
        // below keeps the fraction, and Dp2px rounds instead.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * displayMetrics.density;
        return (int) px;
    }

    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * displayMetrics.density;
        return px;
    }

    /**
     * Chooses the airport-pickup airline string by an uppercase key: JA and EN get their own
     * strings, and every other key, lowercase forms included, gets the default one.
     */
    public static int getLangquageChange(String key) {
        int resId = R.string.airport_pickup_air_china; //중국어, 기본값
        if (key.equals("JA")) {//일본
            resId = R.string.airport_pickup_air_japan;
        } else if (key.equals("EN")) {//영어
            resId = R.string.airport_pickup_air_eng;
        }
        return resId;
    }


    /**
     * Expands pickup area codes without regard to case. T1 or T2 becomes the incheon_airport
     * string followed by the code exactly as passed, so "t1" stays lowercase. G becomes the
     * Gimpo_airport string, and any other key is returned unchanged.
     */
    public static String getPicupArea(String key) {
        String picupArea = key;
        if (key.equalsIgnoreCase("T1") || key.equalsIgnoreCase("T2")) {//인천공항 터미널
            picupArea = mContext.getResources().getString(R.string.incheon_airport) + key;
        } else if (key.equalsIgnoreCase("G")) {//김포공항
            picupArea = mContext.getResources().getString(R.string.Gimpo_airport);
        }
        return picupArea;
    }

    /**
     * 위치좌표 값 한국 범위 밖인지 판단
     *
     * @return
     */
    public static boolean locationOver() {

        // Reports whether StaticValue.myLocation lies outside a fixed latitude/longitude box;
        // crossing any single bound is enough. Example: latitude 39.0 is above the northern bound
        // and returns true. With no stored location the access throws inside the try and is
        // caught, so the result is false, the same as for a location inside the box.
        boolean isover = false;
        try{


        if (StaticValue.myLocation.getLatitude() > 38.792321) {
            isover = true;
        }
        if (StaticValue.myLocation.getLatitude() < 33.032518) {
            isover = true;
        }
        if (StaticValue.myLocation.getLongitude() > 131.072392) {
            isover = true;
        }
        if (StaticValue.myLocation.getLongitude() < 123.767530) {
            isover = true;
        }
        }catch (Exception e){
            e.printStackTrace();
        }

        return isover;
    }

    /**
     * @param context
     * @param pixel
     * @return
     */
    public static float dpFromPx(final Context context, final float pixel) {
        // Plain px divided by density, with no rounding.
        return pixel / context.getResources().getDisplayMetrics().density;
    }

    /**
     * @param context
     * @param dp
     * @return
     */
    public static float pxFromDp(final Context context, final float dp) {
        // dp multiplied by density, with no rounding; Dp2px rounds the same product to the nearest
        // int.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * 텝레이아웃 대문자 표시 설정
     *
     * @param tabLayout
     * @param typeface
     */
    public static void setNoCapsTapLayout(TabLayout tabLayout, Typeface typeface) {
        // Depends on the internal view tree of TabLayout: its first child holds one view per tab,
        // and each tab view keeps its label at child index 1. Only NoSuchMethodError is caught, so
        // a differently built tree raises ClassCastException or NullPointerException to the
        // caller.
        try {
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
                LinearLayout vgTab = (LinearLayout) vg.getChildAt(i);
                // 탭의 두번째 자식이 TextView
                TextView tabTextView = (TextView) vgTab.getChildAt(1);
                tabTextView.setTypeface(typeface);
                tabTextView.setAllCaps(false);
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    /**
     * dp나 dip 단위의 숫자값을 픽셀 단위의 숫자값으로 넘겨줌
     *
     * @param context
     * @param dp
     * @return
     */
    public static int Dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10.3 dp
        // at density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }


    /**
     * 경로찾기 버튼 텍스트/배경 설정, 중국어(간체, 번체)만 텍스트를 표시한다.
     */
    public static void textchangeRouteFind(Context context, TextView tv) {
        // Languages 0 and 1 get the labeled background with st_find_route text. Every other
        // language gets the unlabeled background and a text size of zero, so no text shows even if
        // some is set later.
        if (StaticValue.language == 0 || StaticValue.language == 1) {
            tv.setBackgroundResource(R.drawable.icon_wayfind);
            tv.setText(context.getString(R.string.st_find_route));
            tv.setGravity(Gravity.CENTER|Gravity.BOTTOM);

            tv.setTextColor(context.getColor(R.color.airbus_selected));
            tv.setPadding(0,0,0,(int)dpToPx(3));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label is 6.5sp; the padding above is 3
            // dp converted through the system display metrics.
            tv.setTextSize(2,6.5f);
        } else {
            tv.setBackgroundResource(R.drawable.icon_wayfind_default);
            tv.setText("");
            tv.setPadding(0,0,0,0);
            tv.setTextSize(2,0);
        }
    }


    /**
     * Paints one route-detail row. key[0] is this row's segment and sets the icon and main line
     * views; key[1] sets only the line_prev view. Only viewType 2 is drawn, and every other
     * viewType leaves the row untouched. For viewType 2 at least two keys must be passed, or
     * key[1] throws ArrayIndexOutOfBoundsException. In each part trafficType picks the family (1
     * subway by line code, 2 bus by type, 3 walk, 4 train by string code, 6 airport), and a second
     * switch picks the drawable.
     */
    public static void traffic2LineImage(View view, RouteSearchDetailDTO... key){

        switch (key[0].getViewType()){
            case 2://매인.
                // A trafficType of key[0] that is not listed sets neither view, so a recycled row
                // keeps the images it already had.
                switch (key[0].getTrafficType()){
                    case 1://지하철

                        switch (key[0].getSubwayCode()){
                            case 1:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_01);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_01_line);

                                break;
                            case 2:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_02);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_02_line);

                                break;
                            case 3:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_03);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_03_line);

                                break;
                            case 4:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_04);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_04_line);

                                break;
                            case 5:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_05);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_05_line);

                                break;
                            case 6:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_06);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_06_line);

                                break;
                            case 7:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_07);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_07_line);

                                break;
                            case 8:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_08);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_08_line);

                                break;
                            case 9:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_09);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_09_line);

                                break;
                            case 100:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_bundang);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_bundang_line);
                                break;
                            case 101:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_airport);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_airport_line);
                                break;

                            case 102:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_magnetic);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_magnetic_line);
                                break;

                            case 104:// 경의선
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_gyeongui);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_gyeongui_line);
                                break;
                            case 107:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_everline);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_everline_line);
                                break;
                            case 108:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_gyeongchun);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_gyeongchun_line);
                                break;
                            case 109:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_shinbundang);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_shinbundang_line);
                                break;
                            case 110:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_uijeongbu);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_uijeongbu_line);
                                break;

                            case 111://수인선
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_suin);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_suin);
                                break;
                            case 112://gyeonggang
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_gyeonggang);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_gyeonggang_line);
                                break;
                            case 113://uisinseol
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_uisinseol);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_uisinseol_line);
                                break;
                            case 114:              //서해선
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_westsea);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_westsea_line);

                                break;

                            //인천
                            case 21:              //인천 1호선
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_incheon_1);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_incheon_1_line);

                                break;
                            case 22:              //인천 2호선
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_incheon_2);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_incheon_2_line);

                                break;

                            //대구
                            case 41:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_daegu_1);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_daegu_1_line);

                                break;
                            case 42:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_daegu_2);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_daegu_2_line);

                                break;
                            case 43:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_daegu_3);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_daegu_3_line);

                                break;
                            //대전
                            case 31:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_daejeon_1);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_daejeon_1_line);
                                break;

                            //광주(51)
                            case 51:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_gwangju_1);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_gwangju_1_line);

                                break;
                           //부산
                            case 71:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_busan_1);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_busan_1_line);
                                break;
                            case 72:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_busan_2);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_busan_2_line);
                                break;

                            case 73:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_busan_3);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_busan_3_line);
                                break;

                            case 74:
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_busan_4);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_busan_4_line);
                                break;
                            case 79://김해부산경전철
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_gimhae_busan);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_gimhae_busan_line);

                                break;
                            case 78://dong hae sun
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_type_eastsea);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_subway_type_eastsea_line);

                                break;

                            // Unlisted line codes get a neutral icon and a plain color for the
                            // line.
                            default://기본
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_subway_list_info_off);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.color.route_line_color);

                                break;
                        }
                        break;
                    case 2://버스
                        // Types not listed set no background, so a recycled row keeps the one it
                        // already had.
                        switch (key[0].getType()){
                            case TYPE_BUS_NORMAL://일반
                            case TYPE_BUS_BLUE://파란색
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_bus_type_01);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_bus_type_01_line);

                                break;
                            case TYPE_BUS_VILLAGE:
                            case TYPE_BUS_GREEN://녹색
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_bus_type_02);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_bus_type_02_line);

                                break;

                            case TYPE_BUS_YELLOW:  //노랑 순환
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_bus_type_03);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_bus_type_03_line);

                                break;
                            case TYPE_BUS_SITDIRECT:
                            case TYPE_BUS_RED:  //빨간색
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_bus_type_04);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_bus_type_04_line);
                                break;
                            case TYPE_BUS_AIRPORT://공항
                                view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_bus_type_airport);
                                view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_bus_type_airport_line);

                                break;



                        }
                        break;
                    case 3://도보
                        view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.bg_dot_pattern);
                        view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_type_walk);

                        break;
                    case 4://기차
                        // Train codes are compared as strings, and "-1" shares the SRT drawables
                        // as in getResourceIdWithTrainType; getTrainCode must not return null,
                        // since equals is called on it.
                        if(key[0].getTrainCode().equals("1")) { //kTX
                            view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.ktx_icon_wayfind_line);
                            view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_type_ktx);
                        }else if(key[0].getTrainCode().equals("2") || key[0].getTrainCode().equals("-1")){ //srt
                            view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.srt_icon_wayfind_line);
                            view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_type_srt);
                        }else if(key[0].getTrainCode().equals("3")){ //mugunghwa
                            view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.mugunghwa_icon_wayfind_line);
                            view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_type_mugunghwa);
                        }else if(key[0].getTrainCode().equals("4")){ //nuriro
                            view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.nuriro_icon_wayfind_line);
                            view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_type_nuriro);
                        }else if(key[0].getTrainCode().equals("5")){ //itx
                            view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.itx_1_icon_wayfind_line);
                            view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_type_itx_1);
                        }else if(key[0].getTrainCode().equals("6")){ //itx-2
                            view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.itx_2_icon_wayfind_line);
                            view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_type_itx_2);
                        }else{//그 외 기차 코드
                            // Unknown train codes reuse the KTX line but get a plain color in
                            // place of an icon.
                            view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.ktx_icon_wayfind_line);
                            view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.color.route_line_color);
                        }
                        break;
                    case 6:
                        view.findViewById(R.id.item_route_search_detail_line).setBackgroundResource(R.drawable.icon_bus_type_airport_line);
                        view.findViewById(R.id.item_route_detail_icon).setBackgroundResource(R.drawable.icon_type_airport);
                        break;
                }
                // Unlike key[0], a trafficType of key[1] that is not listed falls to the default
                // dot pattern, so line_prev is always reset, except for bus types that have no
                // case below.
                switch (key[1].getTrafficType()){
                    case 1://지하철

                        switch (key[1].getSubwayCode()){
                            case 1:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_01_line);

                                break;
                            case 2:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_02_line);
                                break;
                            case 3:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_03_line);

                                break;
                            case 4:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_04_line);

                                break;
                            case 5:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_05_line);
                                break;
                            case 6:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_06_line);
                                break;
                            case 7:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_07_line);
                                break;
                            case 8:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_08_line);
                                break;
                            case 9:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_09_line);
                                break;
                            case 100:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_bundang_line);
                                break;
                            case 101:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_airport_line);
                                break;

                            case 102:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_magnetic_line);
                                break;

                            case 104:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_gyeongui_line);
                                break;
                            case 107:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_everline_line);
                                break;
                            case 108:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_gyeongchun_line);
                                break;
                            case 109:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_shinbundang_line);
                                break;
                            case 110:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_uijeongbu_line);
                                break;

                            case 111://수인선
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_suin);
                                break;
                            case 112://gyeonggang
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_gyeonggang_line);
                                break;
                            case 113://uisinseol
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_uisinseol_line);
                                break;
                            case 114:              //서해선
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_westsea_line);

                                break;

                            case 21:              //인천 1호선
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_incheon_1_line);
                                break;
                            case 22:              //인천 2호선
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_incheon_2_line);
                                break;

                           //대구
                            case 41:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_daegu_1_line);
                                break;
                            case 42:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_daegu_2_line);
                                break;
                            case 43:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_daegu_3_line);
                                break;
                           //대전
                            case 31:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_daejeon_1_line);
                                break;
                           //광주(51)
                            case 51:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_gwangju_1_line);
                                break;
                            //부산
                            case 71:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_busan_1_line);
                                break;
                            case 72:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_busan_2_line);
                                break;

                            case 73:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_busan_3_line);
                                break;

                            case 74:
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_busan_4_line);
                                break;
                            case 79://김해부산경전철
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_gimhae_busan_line);

                                break;
                            case 78://dong hae sun
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_subway_type_eastsea_line);

                                break;

                            default://기본
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.bg_dot_pattern);
                                break;
                        }
                        break;
                    case 2://버스
                        switch (key[1].getType()){
                            case TYPE_BUS_NORMAL://일반
                            case TYPE_BUS_BLUE://파란색
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_bus_type_01_line);
                                break;
                            case TYPE_BUS_VILLAGE:
                            case TYPE_BUS_GREEN://녹색
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_bus_type_02_line);
                                break;

                            case TYPE_BUS_YELLOW:  //노랑 순환
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_bus_type_03_line);

                                break;
                            case TYPE_BUS_SITDIRECT:
                            case TYPE_BUS_RED:  //빨간색
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_bus_type_04_line);
                                break;
                            case TYPE_BUS_AIRPORT://공항
                                view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_bus_type_airport_line);
                                break;


                        }
                        break;
                    case 3://도보
                        view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.bg_dot_pattern);

                        break;
                    case 4://기차
                        if(key[1].getTrainCode().equals("1")) { //kTX
                            view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.ktx_icon_wayfind_line);
                        }else if(key[1].getTrainCode().equals("2") || key[1].getTrainCode().equals("-1")){ //srt
                            view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.srt_icon_wayfind_line);
                        }else if(key[1].getTrainCode().equals("3")){ //mugunghwa
                            view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.mugunghwa_icon_wayfind_line);
                        }else if(key[1].getTrainCode().equals("4")){ //nuriro
                            view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.nuriro_icon_wayfind_line);
                        }else if(key[1].getTrainCode().equals("5")){ //itx
                            view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.itx_1_icon_wayfind_line);
                        }else if(key[1].getTrainCode().equals("6")){ //itx
                            view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.itx_2_icon_wayfind_line);
                        }else{//그 외 기차 코드
                            view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.ktx_icon_wayfind_line);
                        }
                        break;
                    case 6:
                        view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.icon_bus_type_airport_line);
                        break;
                    default:
                        view.findViewById(R.id.item_route_search_detail_line_prev).setBackgroundResource(R.drawable.bg_dot_pattern);
                    break;
                }

                break;

            default:
                break;
        }
}

    /**
     * 버스 타입에 따라 번호 글자색을 변경한다.
     */
    public static void traffic2LineTextColor(View view, RouteResultDTO key){

        // Colors the number text only for bus segments in viewType 1 or 2. TYPE_BUS_NORMAL, other
        // unlisted bus types and all non-bus segments leave the view's current color, so a
        // recycled row can keep an earlier bus color.
        switch (key.getViewType()){
            case 1:
            case 2:
                switch (key.getTrafficType()){
                    case 2://버스

                        switch (key.getType()){
                            case TYPE_BUS_BLUE://파란색
                                ((TextView)view.findViewById(R.id.item_route_search_number_tv)).setTextColor(Color.parseColor("#305abd"));
                                break;

                            case TYPE_BUS_VILLAGE:
                            case TYPE_BUS_GREEN://녹색
                                ((TextView)view.findViewById(R.id.item_route_search_number_tv)).setTextColor(Color.parseColor("#6ab529"));
                                break;

                            case TYPE_BUS_YELLOW:  //노랑 순환
                                ((TextView)view.findViewById(R.id.item_route_search_number_tv)).setTextColor(Color.parseColor("#f8c026"));

                                break;
                            case TYPE_BUS_SITDIRECT:
                            case TYPE_BUS_RED:  //빨간색
                                ((TextView)view.findViewById(R.id.item_route_search_number_tv)).setTextColor(Color.parseColor("#df453f"));
                                break;
                            case TYPE_BUS_AIRPORT://공항
                                ((TextView)view.findViewById(R.id.item_route_search_number_tv)).setTextColor(Color.parseColor("#77b0e2"));
                                break;
                        }
                        break;
                }
            break;
        }
    }

    /**
     * Builds a subway map drawable name from a region code (SE, DJ, DG, GJ, BU) plus a language
     * suffix: none, "_", "_j" or "_e" for languages 0 to 3. Language 4 sets no image name, and
     * unlike getDrawableId there is no fallback to the unsuffixed name. Example: BU under language
     * 2 resolves subwaymap_bu_j.
     */
    public static int getLangSubwayMap(String code){
        String ImageName= "";
        String divideName = "";
        if(code.equals("SE")){
            divideName = "subwaymap_se";//서울
        }else if(code.equals("DJ")){
            divideName = "subwaymap_dj";//대전
        }else if(code.equals("DG")){
            divideName = "subwaymap_dg";//대구
        }else if(code.equals("GJ")){
            divideName = "subwaymap_gj";//광주
        }else if(code.equals("BU")){
            divideName = "subwaymap_bu";//부산
        }

        if (StaticValue.language == 0) {
            ImageName = divideName;
        } else if (StaticValue.language == 1) {
            ImageName = divideName + "_";
        } else if (StaticValue.language == 2) {
            ImageName = divideName + "_j";
        } else if (StaticValue.language == 3) {
            ImageName = divideName + "_e";
        }
        return getContext().getResources().getIdentifier(ImageName, "drawable", getContext().getPackageName());
    }

    /**
     * Returns the app-specific "database" directory on the first external storage volume reported
     * by ContextCompat.getExternalFilesDirs, falling back to Context.getExternalFilesDir when the
     * array is empty. checkDBUpdate looks for seoulsubway.db in this directory.
     */
    public static String getExternalFilesDir(Context context) {
        // The first entry is the primary external volume; any further entries are secondary ones
        // such as removable cards.
        File[] files = ContextCompat.getExternalFilesDirs(context, "database");
        if (files != null && files.length > 0) {
            return files[0].getAbsolutePath();
        }
        File file = context.getExternalFilesDir("database");
        return file.getAbsolutePath();
    }

    /**
     * State of the active network, or null when none is active, which callers must read as
     * offline.
     */
    public static NetworkInfo.State getNetworkState(Context context){
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conMgr.getActiveNetworkInfo() != null){
            return conMgr.getActiveNetworkInfo().getState();
        }else{
            return null;
        }
    }

    /**
     * 사용자에게 팝업을 보여주고 있는 지 확인 한다.
     * @return
     */
    public static boolean isShowingDBUpdateDialog(){
        // True only while the DBUpdateDialog singleton holds a dialog that is currently showing.
        return DBUpdateDialog.getInstance.getDialog() != null && DBUpdateDialog.getInstance.getDialog().isShowing();
    }


    /**
     * 메모리 및 저장공간을 체크하기 위한 함수
     * @return
     */
    public static boolean isAbleMemory(){
        // Decides whether the database download may start. It needs mDBInfo from checkDBUpdate,
        // then rejects the download when free RAM is under 10% of total, or when the storage
        // figure from StorageUtils is below the file size converted from bytes to MiB. Example:
        // 300 MB free of 4096 MB is about 7.3%, which gives false. A fileSize of "52428800"
        // requires StorageUtils to report at least 50.
        if (mDBInfo == null){
            return false;
        }
        //  디바이스 메모리함. 가용 메모리가 10% 밑이면 다운로드 불가.
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        long availableMegs = mi.availMem / 1048576L;
        double availableMem = (double)mi.availMem;
        double totalMem = (double)mi.totalMem;
        double percentAvail = availableMem / totalMem * 100.0d;
        Log.d("H_LOG", "Useable Memory : ("  + percentAvail + ")");
        boolean isUsable = true;
        if (percentAvail < 10.0d){
            isUsable = false;
        }

        Log.d("H_LOG", "Useable Sdcard Size : "  + StorageUtils.getInstance().checkExternalAvailableMemory_MB());
        // Both sides are parsed from strings, so a non-integer value throws NumberFormatException.
        // The file size is divided with truncation, so a 50.9 MiB file needs only 50.
        if (Long.parseLong(StorageUtils.getInstance().checkExternalAvailableMemory_MB()) < (Long.parseLong(mDBInfo.getBody().getResult().getFileSize()) / 1048576L)){
            isUsable = false;
        }
        return isUsable;
    }

    /**
     * DB 버전 정보 체크하기 위한 함수
     * @param mContext
     * @param isForceCheck 업데이트 다이얼로그에 전달되는 값
     */
    public static void checkDBUpdate(final Context mContext, final boolean isForceCheck) {
        // Two passes decide whether the offline database must be downloaded: first from the cached
        // mDBInfo, if any, then again when a fresh DBInfo arrives from the network. A download is
        // required when the stored DB version differs from the remote version, ignoring case, or
        // when seoulsubway.db is missing from getExternalFilesDir. The outcome goes to
        // PreferenceUtil.setMustDownload, and when a download is required the update dialog is
        // shown with the file URL, the version and isForceCheck.
        if(mDBInfo != null){
            if(PreferenceUtil.getDBVersion().equalsIgnoreCase(mDBInfo.getBody().getResult().getVersion()) && new File(getExternalFilesDir(mContext),"seoulsubway.db").exists()){
                // db update 할 필요가 없음
                PreferenceUtil.setMustDownload(false);
            }else {
                PreferenceUtil.setMustDownload(true);
                DBUpdateDialog.getInstance.showDialog(mContext, mContext.getString(R.string.db_update_download_update), mDBInfo.getBody().getResult().getFileUrl(), mDBInfo.getBody().getResult().getVersion(), isForceCheck);
            }
        }

        // Any dialog still showing here is dismissed, including one the cached pass just opened;
        // the response handler below then decides again.
        if (isShowingDBUpdateDialog()){
            DBUpdateDialog.getInstance.dismissDialog();
        }

        Call<DBInfo> call = RetrofitClient.get2().getDBUpdateData();
        // Retrofit delivers these callbacks on the Android main thread, so the dialog can be shown
        // directly from them.
        call.enqueue(new Callback<DBInfo>() {
            @Override
            public void onResponse(Call<DBInfo> call, Response<DBInfo> response) {
                // Only a 2xx response replaces mDBInfo. An error status leaves the previous cached
                // value, so the next call's first pass and isAbleMemory still use it.
                if (response.isSuccessful()) {
                    mDBInfo = response.body();
                    if (PreferenceUtil.getDBVersion().equalsIgnoreCase(mDBInfo.getBody().getResult().getVersion()) && new File(getExternalFilesDir(mContext), "seoulsubway.db").exists()){
                        PreferenceUtil.setMustDownload(false);
                    }else{
                        PreferenceUtil.setMustDownload(true);
                        DBUpdateDialog.getInstance.showDialog(mContext, mContext.getString(R.string.db_update_download_update), mDBInfo.getBody().getResult().getFileUrl(), mDBInfo.getBody().getResult().getVersion(), isForceCheck);
                    }
                }
            }

            @Override
            public void onFailure(Call<DBInfo> call, Throwable t) {
                t.printStackTrace();

            }
        });

    }

    /**
     * 현재 노선에 맞는 한국어 버전으로 라인을 바꾼다.
     * @param line
     * @return
     */
    public static String getLineOrig(String line) {

                // Maps one-letter line codes, and the two-letter DH, to the labels listed here: C,
                // D and F all give "1", L and M give "2", and N gives "5". Matching is
                // case-sensitive, an unrecognized code is returned unchanged, and null or empty
                // input gives "".
                if (TextUtils.isEmpty(line)) {
            return "";
        }

                if (line.equals("C") || line.equals("D") || line.equals("F")) {
            line = "1";
        } else if (line.equals("L") || line.equals("M")) {
            line = "2";
        } else if (line.equals("N")) {
            line = "5";
        } else if (line.equals("I")) {
            line = "인천1";
        } else if (line.equals("W")) {
            line = "인천2";
        } else if (line.equals("K")) {
            line = "경의중앙";
        } else if (line.equals("S")) {
            line = "신분당";
        } else if (line.equals("U")) {
            line = "수인";
        } else if (line.equals("Y")) {
            line = "의정부";
        } else if (line.equals("E")) {
            line = "에버라인";
        } else if (line.equals("H")) {
            line = "서해";
        } else if (line.equals("Q")) {
            line = "자기부상";
        } else if (line.equals("R")) {
            line = "경강선";
        } else if (line.equals("DH")) {
            line = "부산동해";
        } else if (line.equals("T")) {
            line = "우이신설";
        } else if (line.equals("X")) {
            line = "김포골드";
        } else if (line.equals("B")) {
            line = "분당";
        } else if (line.equals("G")) {
            line = "경춘";
        } else if (line.equals("A")) {
            line = "공항철도";
        }
        return line;
    }

    /**
     * Only exactly 200 counts as success, so 201 or 204 returns false, unlike Retrofit's
     * isSuccessful used in checkDBUpdate.
     */
    public static boolean retroSuccess(int heryStatus){
        return heryStatus == 200? true : false;
    }

}
