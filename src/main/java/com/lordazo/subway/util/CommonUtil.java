/*
 * Static helpers shared across the app for region coordinates and labels, localized date and time
 * strings, text highlighting, keyboard control, package queries, image and file I/O, and
 * per-language resource lookup. Methods that go through getContext (package info, version name,
 * drawable lookup, window size, heap size) need init to have been called first, or they throw
 * InitNotSetException. Several helpers read the global SystemConst.language value (0 to 4) to pick
 * formats, codes or resource suffixes, and the region helpers read the code returned by
 * DataUtil.getLocation.
 */
package com.lordazo.subway.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.model.LatLng;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.exception.InitNotSetException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {
    /**
     * Shared application context for every helper that does not take a Context argument; set by
     * init, and read directly by getPath without the null check in getContext.
     */
    private static Context mCtx;

    /**
     * Each call replaces the stored context; synchronized only covers this write.
     */
    public static synchronized void init(Context context) {
        mCtx = context;
    }

    /**
     * Throws InitNotSetException when init has not been called yet.
     */
    private static Context getContext() {
        if (mCtx == null) throw new InitNotSetException();

        return mCtx;
    }

    /**
     * Null-safe equality: two nulls are equal, null against non-null is false, and otherwise
     * a.equals(b) decides.
     */
    public static boolean equals(Object a, Object b) {
        return (a == null) ? b == null : a.equals(b);
    }




    /**
     * Maps a media type code to its overlay icon; any other code returns 0, and a null type throws
     * NullPointerException from the string switch.
     */
    public static int getImageTypeResource(String type) {

        int result = 0;

        switch (type) {
            case "02":
                result = R.drawable.gif_icon_b;
                break;
            case "03":
                result = R.drawable.vr_360;
                break;
            case "04":
                result = R.drawable.video_play;
                break;
        }


        return result;
    }

    /**
     * Blocking fetch and decode; any IOException gives null, and decodeStream also gives null when
     * the response is not a decodable image.
     */
    public static Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap;

        try {
            URL url = new URL(src);
            HttpURLConnection connection
                    = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }


    /**
     * Picks map coordinates from the stored region code; the initial value is replaced in every
     * branch.
     */
    public static LatLng getGeoPoint(Context context) {
        LatLng latlng = new LatLng(37.561008, 126.9864);

        String city = DataUtil.getLocation(context);

        // default sits before the SE case and falls into it, so any unknown code yields the SE
        // coordinates.
        switch (city) {
            default:
            case "SE":// 서울
                latlng = new LatLng(37.561008, 126.9864);
                break;
            case "DJ":// 대전
                latlng = new LatLng(36.34073, 127.391888);
                break;
            case "DG":// 대구
                latlng = new LatLng(35.830755, 128.564982);
                break;
            case "GJ":// 광주
                latlng = new LatLng(35.156207, 126.835045);
                break;
            case "JJ":// 제주
                latlng = new LatLng(33.552448, 126.54908);
                break;
            case "GW":// 강원
                latlng = new LatLng(38.058795, 128.662937);
                break;
            case "BU":// 부산
                latlng = new LatLng(35.161623, 129.046392);
                break;
            case "JE":// 전주
                latlng = new LatLng(35.815132, 127.153960);
                break;
        }

        return latlng;
    }

    /**
     * Same region codes as getGeoPoint, mapped to string resources; unknown codes fall into the SE
     * label.
     */
    public static String getLocationStr(Context context) {

        String city = DataUtil.getLocation(context);

        int result = R.string.seoul;
        switch (city) {
            default:
            case "SE":// 서울
                result = R.string.seoul;
                break;
            case "DJ":// 대전
                result = R.string.daejeon;
                break;
            case "DG":// 대구
                result = R.string.daegu;
                break;
            case "GJ":// 광주
                result = R.string.gwangju;
                break;
            case "JJ":// 제주
                result = R.string.jeju;
                break;
            case "GW":// 강원
                result = R.string.gangwondo;
                break;
            case "BU":// 부산
                result = R.string.busan;
                break;
            case "JE":// 전주
                result = R.string.jeonju;
                break;

        }

        return context.getResources().getString(result);
    }

    /**
     * Scans every installed application and keeps the last package name containing the fixed
     * prefix, or "" when none does.
     */
    public static String getWechatPakages(Context context) {
        PackageManager pm = context.getPackageManager();
        String oArrInstalledHomeApps = "";
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.contains("com.tencent.mm")) {
                oArrInstalledHomeApps = packageInfo.packageName;
            }
        }
        return oArrInstalledHomeApps;
    }


    /**
     * Queries the content resolver for the uri and reads the DATA column of the first row;
     * getColumnIndexOrThrow throws IllegalArgumentException when that column is missing.
     */
    public static String getPath(Uri uri) {
        Cursor cursor = mCtx.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }


    /**
     * Needs a focused view in the activity, since its window token is used; when getCurrentFocus
     * returns null the call throws NullPointerException.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }


    public static void showSoftKeyboard(Activity activity, View focusedView) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "1e3", " 2.5 " or "NaN"; a null string
     * throws NullPointerException rather than returning false.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }


    /**
     * Splits the first six characters into pairs and prefixes "20": "ABCDEF" becomes "20AB.CD.EF";
     * shorter input throws inside the try and leaves "".
     */
    public static String getPerfectDate(String rawDate) {
        String result = "";
        try {
            result = "20" + rawDate.substring(0, 2) + "." + rawDate.substring(2, 4) + "." + rawDate.substring(4, 6);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Current local date as six yyMMdd digits, the form getPerfectDate expects.
     */
    public static String getDate() {

        final SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        return sdf.format(new Date());
    }

    /**
     * Time of day as an integer, so 09:05:30 becomes 90530; the leading zero drops, which keeps
     * numeric comparison in isAfterCurrentTime correct.
     */
    private static int getCurrentTime() {


        final SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");

        String currentDateandTime = sdf.format(new Date());

        return Integer.parseInt(currentDateandTime);

    }

    /**
     * Minutes and seconds only; the hour is not included.
     */
    public static String getTime() {
        final SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        return sdf.format(new Date());
    }

    /**
     * Parses in the default time zone and keeps only the day part as yyyy.MM.dd; a parse failure
     * returns "".
     */
    public static String convertDate(String rawData) {

        String format = "yyyyMMddHHmmsss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);

        Date myDate = null;
        try {
            myDate = sdf.parse(rawData);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        SimpleDateFormat result = new SimpleDateFormat("yyyy.MM.dd");
        return result.format(myDate);
    }

    /**
     * The raw value is read as UTC and formatted in the device's zone, so the day can shift from
     * the raw one.
     */
    public static String getIngTalkDate(String rawData) {

        String format = "yyyyMMddHHmmsss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        String formattedDate = "";

        try {
            Date myDate = sdf.parse(rawData);
            SimpleDateFormat result = new SimpleDateFormat("MM.dd.yyyy E");
            // Language 3 keeps the MM.dd.yyyy pattern, 2 uses its own pattern, and every other
            // value uses the 年月日 pattern; a parse failure leaves "".
            if (SystemConst.language == 2) {
                result = new SimpleDateFormat("yyyy年MM月ddデイ E");
            } else if (SystemConst.language != 3) {
                result = new SimpleDateFormat("yyyy年MM月dd日 E");
            }
            formattedDate = result.format(myDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Parses the raw UTC value and returns a 12-hour time with the AM/PM marker first, e.g. 14:07
     * becomes "PM 02:07" in an English locale; failure gives "".
     */
    public static String getIngTalkTime(String rawData) {

        String format = "yyyyMMddHHmmsss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        String formattedDate = "";

        try {
            Date myDate = sdf.parse(rawData);
            SimpleDateFormat result = new SimpleDateFormat("a hh:mm");
            formattedDate = result.format(myDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Hours counted from 05:00: hours 0 to 5 give 0, 6 gives 1, 23 gives 18.
     */
    public static int getCurrentHour() {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH");

        int hour = Integer.parseInt(sdf.format(new Date()));
        int result = 0;

        if (hour <= 5) {
            result = 0;
        } else {
            result = hour - 5;
        }

        return result;
    }

    /**
     * The argument must be zero-padded two-digit hours: "9" never matches 09, only "09" does.
     */
    public static boolean isSameHour(String hour) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String currentDateandTime = sdf.format(new Date());


        return currentDateandTime.equals(hour);
    }

    /**
     * Removes colons and compares as HHmmss numbers: "08:30:00" gives 83000; "08:30" would give
     * 830 and compare as 00:08:30. Equal times count as after; non-numeric input throws
     * NumberFormatException.
     */
    public static boolean isAfterCurrentTime(String strTime) {

        int time = Integer.parseInt(strTime.replace(":", ""));

        return time >= getCurrentTime();
    }


    public static CharSequence highlight(String search, String originalText) {
        // the search text is expected to be lower case already
        Spannable wordtoSpan = new SpannableString(originalText);

        try {
            // Only originalText is lowered, so search must already be lower case to match. When
            // search is absent, start is -1, setSpan throws, the catch swallows it and unstyled
            // text is returned.
            int start = originalText.toLowerCase().indexOf(search);
            int end = start + search.length();

            wordtoSpan.setSpan(new ForegroundColorSpan(0xFF18F1FF), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return wordtoSpan;
    }

    public static CharSequence addAlphabet(String originalText) {
        // highlights the opening parenthesis and the character after it
        Spannable span = new SpannableString(originalText);

        try {
            // With no "(" or with "(" as the last character the range is invalid, setSpan throws
            // and the text comes back unstyled.
            int start = originalText.toLowerCase().indexOf("(");
            int end = start + 2;

            span.setSpan(new ForegroundColorSpan(0xFF18F1FF), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return span;
    }

    /**
     * Returns null when the package name is not found; InitNotSetException from getContext is not
     * caught here.
     */
    public static PackageInfo getPackageInfo() {
        PackageInfo info = null;
        try {
            Context context = getContext();
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return info;
    }


    /**
     * Builds yyyyMMdd from Date getters: getYear counts from 1900 and getMonth is zero-based,
     * hence the +1900 and +1.
     */
    public static String getToday() {
        long tm = System.currentTimeMillis();

        Date date = new Date(tm);
        String year = (date.getYear() + 1900) + "";
        String month = String.format("%02d", date.getMonth() + 1);
        String day = String.format("%02d", date.getDate());

        return (year + month + day);
    }

    /**
     * Calendar numbers Sunday 1 through Saturday 7; this folds Monday to Friday into 1, Saturday
     * into 2 and Sunday into 3.
     */
    public static int getCurrentWeekTag() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int weekTag = cal.get(Calendar.DAY_OF_WEEK);

        if (weekTag >= 2 && weekTag <= 6) {
            weekTag = 1;
        } else if (weekTag == 7) {
            weekTag = 2;
        } else if (weekTag == 1) {
            weekTag = 3;
        }

        return weekTag;
    }

    /**
     * changes the application's locale
     */
    public static void setLanguageConfigure(Context ctx, int lang) {
        // Maps 0 to 3 onto locales, then replaces the process default locale and updates the
        // resources of ctx with it.
        Locale locale = null;
        if (lang == 0) {
            locale = Locale.CHINA;
        } else if (lang == 1) {
            locale = Locale.TAIWAN;
        } else if (lang == 2) {
            locale = Locale.JAPANESE;
        } if (lang == 3) {
            locale = Locale.ENGLISH;
        }

        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;

        ctx.getResources().updateConfiguration(
                config, ctx.getResources().getDisplayMetrics()
        );
    }


    /**
     * Parses both HH:mm:ss values and returns only the minute part of their difference, 0 to 59;
     * hours are dropped and a parse failure returns 0.
     */
    public static int getDiffMinutes(String time01, String time02) {
        int minutes = 0;

        try {
            SimpleDateFormat format1 = new SimpleDateFormat("HH:mm:ss");

            Date date01 = format1.parse(time01);
            Date date02 = format1.parse(time02);
            long diffMs = (date01.getTime() - date02.getTime()) / 1000;
            int diffSec = (int) diffMs;

            // "10:15:00" minus "08:40:00" is 5700 s, 1 whole hour, 2100 s left, so 35; reversed,
            // -5700 / 3600 truncates to -1, leaving -2100 s, -35, and Math.abs gives 35.
            int diffHours = diffSec / 3600;
            minutes = Math.abs((diffSec - diffHours * 3600) / 60);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return minutes;
    }

    public static String getLangStr() {

        // Language 0 and any unmatched value give "simp".
        String viewType = "simp";

        if (SystemConst.language == 1) {
            viewType = "orig";
        } else if (SystemConst.language == 2) {
            viewType = "jap";
        } else if (SystemConst.language == 3) {
            viewType = "eng";
        }

        return viewType;
    }

    public static String getLangCode() {

        // 0 to 3 map to "01", "02", "05", "04"; any other value returns "".
        String lang = "";

        if (SystemConst.language == 0)
            lang = "01";
        else if (SystemConst.language == 1)
            lang = "02";
        else if (SystemConst.language == 2)
            lang = "05";
        else if (SystemConst.language == 3)
            lang = "04";


        return lang;
    }


    /**
     * Looks up the language-specific drawable, falling back to the base name.
     */
    public static int getDrawableId(String resName) {

        // Language 0 or any unmatched value leaves the name "", which resolves to 0, so the lookup
        // falls back to the base name. For "btn" with language 3 it tries "btn_e", then "btn"; 0
        // means neither exists.
        String fullName = "";

        if (SystemConst.language == 1) {
            fullName = resName + "_";
        } else if (SystemConst.language == 2) {
            fullName = resName + "_j";
        } else if (SystemConst.language == 3) {
            fullName = resName + "_e";
        }

        int resourceId = getContext().getResources().getIdentifier(fullName, "drawable", getContext().getPackageName());

        if (resourceId == 0) resourceId = getContext().getResources().getIdentifier(resName, "drawable", getContext().getPackageName());

        return resourceId;
    }

    /**
     * Reads the default display size through the stored context; needs init.
     */
    public static int getWindowHeight() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = manager.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int height = size.y;

        return height;
    }


    /**
     * Same display query as getWindowHeight, returning the x size.
     */
    public static int getWindowWidth() {
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = manager.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        return width;
    }

    public static String getVersionName() {
        // Throws NullPointerException when getPackageInfo returns null.
        String versionName = getPackageInfo().versionName;
        return versionName;
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is false; otherwise the whole text must match Android's email
        // pattern.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Large-heap memory class in megabytes; any exception, including InitNotSetException thrown
     * inside the try, gives 0.
     */
    public static int getHeapMemorySize() {
        int largeHeapSize = 0;

        try {
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            largeHeapSize = am.getLargeMemoryClass();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return largeHeapSize;
    }

    /**
     * uri is a package name; true only when the package manager resolves it.
     */
    public static boolean appInstalledOrNot(Context ctx, String uri) {
        PackageManager packageManager = ctx.getPackageManager();
        boolean app_installed = false;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * One shared file in app-private storage, written by writeToFile and read by readFromFile.
     */
    private static final String FILENAME = "json.txt";

    /**
     * MODE_PRIVATE replaces earlier contents rather than appending; failures are only logged.
     */
    public static void writeToFile(Activity act, String data) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(act.openFileOutput(FILENAME, Context.MODE_PRIVATE));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("zest", "File write failed: " + e.toString());
        }
    }

    /**
     * readLine drops line terminators, so data written as "a\nb" reads back as "ab"; a missing
     * file or read error is logged and returns "".
     */
    public static String readFromFile(Activity act) {

        String ret = "";

        try {
            InputStream inputStream = act.openFileInput(FILENAME);

            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        } catch (FileNotFoundException e) {
            Log.e("zest", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("zest", "Can not read file: " + e.toString());
        }

        return ret;
    }

    /**
     * Writes the response body to fileName under the external storage root in 1024-byte chunks,
     * truncating an existing file; any exception returns false.
     */
    public static boolean downloadToSDCard(String downloadURL, String fileName) {

        boolean success = true;

        try {
            URL url = new URL(downloadURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(true);
            urlConnection.connect();
            File SDCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
            File file = new File(SDCardRoot, fileName);

            if (file.createNewFile()) {

                file.createNewFile();
            }
            FileOutputStream fileOutput = new FileOutputStream(file);
            InputStream inputStream = urlConnection.getInputStream();
            int totalSize = urlConnection.getContentLength();
            int downloadedSize = 0;
            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
            }

            fileOutput.close();
        } catch (final Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;


    }

    /**
     * path is relative to the external storage root; decodeFile returns null when the file is
     * missing or not an image.
     */
    public static Bitmap loadBitmap(String path) {

        File SDCardRoot = Environment.getExternalStorageDirectory().getAbsoluteFile();
        File imgFile = new File(SDCardRoot, path);

        return BitmapFactory.decodeFile(imgFile.getAbsolutePath());

    }

    /**
     * Language 0 and any value outside 0 to 4 give "cn".
     */
    public static String getNatioinCode() {

        String code = "cn";

        if (SystemConst.language == 0)
            code = "cn";
        else if (SystemConst.language == 1)
            code = "tw";
        else if (SystemConst.language == 2)
            code = "jp";
        else if (SystemConst.language == 3)
            code = "en";
        else if (SystemConst.language == 4)
            code = "ko";

        return code;
    }

    public static String objectToString(Serializable object)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectOutputStream os = null;
        try {
            os = new ObjectOutputStream(out);
            os.writeObject(object);
            out.toByteArray();
            out.close();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


}
