package com.galdetor.analytics;

import android.webkit.JavascriptInterface;

import com.galdetor.core.util.Logger;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class SphereJsInterface {

    @JavascriptInterface
    public static void setBirthYear(final int year) {
        SphereAnalytics.setBirthYear(year);
    }

    @JavascriptInterface
    public void logEvent(final String eventName, final String jsonParam) {
        try {
            ParamBuilder paramBuilder = null;

            // A missing parameter may arrive as null, an empty string or the text "null"; each of
            // these logs the event without params. Malformed JSON throws, and the catch below
            // means the event is not logged at all.
            if(jsonParam != null && !jsonParam.isEmpty() && !"null".equals(jsonParam)) {
                JSONObject params = new JSONObject(jsonParam);
                paramBuilder = new ParamBuilder(params);
            }
            SphereAnalytics.logEvent(eventName, paramBuilder);
        } catch (Throwable e) {
            Logger.logError("SphereJsInterface, Failed to logEvent. Event Name: " + eventName);
            Logger.logException(e);
        }
    }

    /**
     * Still exposed to pages but does nothing, so callers get no error and no event.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    @Deprecated
    public void logPageViewEvent(String pageName) {
    }

    /**
     * Sends queued sessions and events through SphereAnalytics.requestUpload; does nothing before
     * configure.
     */
    @JavascriptInterface
    public void requestUpload() {
        SphereAnalytics.requestUpload();
    }

    @JavascriptInterface
    public void resetPoints() {
        SphereAnalytics.resetPoints();
    }

    /**
     * 유저 프로퍼티 초기화
     */
    @JavascriptInterface
    public void resetUserProperties() {
        SphereAnalytics.resetUserProperties();
    }

    /**
     * 앱 언어 프로퍼티 세팅
     * @param value 값
     */
    @JavascriptInterface
    public void setAppLanguage(String value) {
        SphereAnalytics.setAppLanguage(value);
    }

    /**
     * 이메일주소 프로퍼티 세팅
     * @param value 값
     */
    @JavascriptInterface
    public void setEmail(String value) {
        SphereAnalytics.setEmail(value);
    }

    /**
     * 성별 프로퍼티 세팅
     * @param value 값
     */
    @JavascriptInterface
    public void setGender(String value) {
        SphereAnalytics.setGender(value);
    }

    /**
     * 학년 프로퍼티 세팅
     * @param value 값
     */
    @JavascriptInterface
    public void setGrade(String value) {
        SphereAnalytics.setGrade(value);
    }

    /**
     * 전화번호 프로퍼티 세팅
     * @param value 값
     */
    @JavascriptInterface
    public void setPhoneNumber(String value) {
        SphereAnalytics.setPhoneNumber(value);
    }

    /**
     * 포인트 잔액 설정
     * @param value 값
     */
    @JavascriptInterface
    public void setRemainingPoint(int value) {
        SphereAnalytics.setRemainingPoint(value);
    }

    /**
     * 누적 포인트 설정
     * @param value 값
     */
    @JavascriptInterface
    public void setTotalEarnedPoint(final int value) {
        SphereAnalytics.setTotalEarnedPoint(value);
    }

    /**
     * 누적 소모 포인트 설정
     * @param value 값
     */
    @JavascriptInterface
    public void setTotalUsedPoint(final int value) {
        SphereAnalytics.setTotalUsedPoint(value);
    }

    /**
     * 유저아이디 설정
     * @param value 값
     */
    @JavascriptInterface
    public void setUserId(String value) {
        SphereAnalytics.setUserId(value);
    }

    /**
     * 유저 프로퍼티 설정
     * @param keyName 키값
     * @param value 값
     */
    @JavascriptInterface
    public void setUserProperty(String keyName, String value) {
        // The key name is passed on unchecked; any validation happens in EventHandler.
        SphereAnalytics.setUserProperty(keyName, value);
    }
}
