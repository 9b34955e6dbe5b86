/*
 * Static entry point for the analytics SDK. configure creates the single instance, which holds an
 * EventHandler, and registers that handler for activity lifecycle callbacks. Most public methods
 * then forward to the handler through getEventHandler. configure must succeed first; until then
 * isConfigured logs an error and those forwarding methods return without acting. The forwarding
 * methods and configure catch every Throwable and only log it. Point values are written as nested
 * user properties under "point", and fixed sap-prefixed keys hold email, gender, grade, phone and
 * birth year.
 */
package com.galdetor.analytics;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.galdetor.analytics.event2.EventHandler;
import com.galdetor.analytics.event2.SessionTracker;
import com.galdetor.analytics.prefs.AnalyticsPrefs;
import com.galdetor.core.common.AdvertisingIdProvider;
import com.galdetor.core.common.SdkConfig;
import com.galdetor.core.common.TaskExecutor;
import com.galdetor.core.init.SdkInitializer;
import com.galdetor.core.storage.IdStorage;
import com.galdetor.core.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class SphereAnalytics {


    /**
     * Assigned only inside the configure task, and only when collection is enabled and the API
     * level is 14 or above. Otherwise it stays null, which isConfigured treats as not configured.
     */
    private static SphereAnalytics instance;

    private EventHandler eventHandler;

    private SphereAnalytics(Context context) {
        this.eventHandler = new EventHandler(context);
    }

    /**
     * The EventHandler itself is the callback object, so it receives activity lifecycle events.
     * The API level annotation matches the level 14 check in configure.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void registerLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(eventHandler);
    }


    /**
     * Stores the value as a Long under the "point" user property, with pointName as the nested
     * key. For example, setRemainingPoint(300) stores 300 under "remain" inside "point".
     */
    private static void logPoint(final String pointName, int pointValue) {
        try {
            if (!isConfigured()) {
                return;
            }
            getEventHandler().setNestedUserProperty("point", pointName, Long.valueOf(pointValue));
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /** 애널리틱스가 초기화가 완료 되었는지 리턴함
     * @return 초기화 완료 여부
     */
    private static boolean isConfigured() {
        if (instance == null || instance.eventHandler == null) {
            Logger.logError("Sphere Analytics is not configured. please check your app key.");
            return false;
        }

        return true;
    }

    /**
     * 애널리틱스 SDK 초기화
     * @param application 어플리케이션
     * @param appKey 앱 키
     */
    public static void configure(final Application application, final String appKey) {
        // The early returns leave the method before the final check. So the "Failed to initialize"
        // log appears only when the configure task returns false or an exception is thrown.
        boolean success = false;

        try {
            if (instance != null) {
                Logger.logError("Sphere Analytics already has been configured.");
                return;
            }

            final Context appContext = application.getApplicationContext();
            Logger.logInfo("Sphere Android SDK version " + SdkConfig.getVersion() + "(" + SdkConfig.getVersionCode() + ")");

            if (!AdvertisingIdProvider.isValidId(appKey)) {
                Logger.logError("***** Sphere SDK App Key is not valid *****");
                return;
            }
            Logger.logDebug("SphereAnalytics", "app key: " + appKey);

            AdvertisingIdProvider.getInstance().setCustomId(appKey);
            // This task creates the instance and registers the lifecycle callbacks; its Boolean
            // result becomes success.
            success = TaskExecutor.submitForResult(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    try {
                        IdStorage.ensureId(appContext);
                        Logger.logDebug("SphereAnalytics", "uid:" + AdvertisingIdProvider.getInstance().getFallbackId(appContext));

                        // With collection disabled in prefs, no instance is created, and every
                        // later forwarding call fails isConfigured.
                        if(!AnalyticsPrefs.isCollectionEnabled(appContext)) {
                            Logger.logError("Sphere Analytics collection disabled.");
                            return false;
                        }

                        if (Build.VERSION.SDK_INT >= 14) {
                            instance = new SphereAnalytics(appContext);
                            instance.registerLifecycleCallbacks(application);
                            return true;
                        } else {
                            Logger.logError("Sphere Analytics only supports on Android API level 14+.");
                        }
                    } catch (Throwable e) {
                        Logger.logException(e);
                    }

                    return false;
                }
            }, false);

            // Reading the advertising id and running SdkInitializer are started here whether or
            // not the instance was created above.
            TaskExecutor.executeAsync(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingIdProvider provider = AdvertisingIdProvider.getInstance();
                        String adId = provider.getAdId(appContext);
                        Logger.logDebug("SphereAnalytics", "adid:" + provider.isAdTrackingEnabled() + ":" + adId);

                        SdkInitializer initializer = new SdkInitializer();
                        initializer.initialize(appContext);
                    } catch (Throwable e) {
                        Logger.logException(e);
                    }
                }
            });
        } catch (Throwable e) {
            Logger.logException(e);
        }

        if (!success) {
            Logger.logError("Failed to initialize Sphere SDK.");
        }
    }

    /**
     * sdk 로그 활성화/비활성화
     * @param enable 활성화 여부
     */
    public static void enableLog(boolean enable) {
        try {
            Logger.setLogLevel(enable ? 1 : 0);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns null before configuration. Callers outside this class must handle that; the methods
     * here call isConfigured first.
     */
    public static EventHandler getEventHandler() {
        if (instance != null) {
            return instance.eventHandler;
        }

        return null;
    }

    /**
     * 이벤트를 Sphere 서버에 로그한다
     * @param eventName 이벤트이름
     * @param params 추가 파라미터(빼고 싶은경우 null)
     */
    public static void logEvent(String eventName, ParamBuilder params) {
        try {
            if (!isConfigured()) {
                return;
            }

            // build returns null for a builder with no stored params, so both branches can pass
            // null to the handler.
            if (params != null) {
                getEventHandler().logEvent(eventName, params.build());
            } else {
                getEventHandler().logEvent(eventName, (JSONObject) null);
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 서버에 전송이 예약된 세션/이벤트를 전송한다
     */
    public static void requestUpload() {
        try {
            if(!isConfigured()) {
                return;
            }

            getEventHandler().flush();
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 리워드 포인트 잔액 리셋
     */
    public static void resetPoints() {
        try {
            if (!isConfigured()) {
                return;
            }
            getEventHandler().removeUserProperty("point");
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 유저 프로퍼티 리셋
     */
    public static void resetUserProperties() {
        try {
            if (!isConfigured()) {
                return;
            }
            getEventHandler().resetUserProperties();
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 데이터 수집 허용 여부 변경
     * @param enable 활성화 여부
     */
    public static void setAnalyticsCollectionEnabled(boolean enable) {
        try {
            if (!isConfigured()) {
                return;
            }
            getEventHandler().setCollectionEnabled(enable);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 앱 언어 설정
     * @param value 언어
     */
    public static void setAppLanguage(String value) {
        try {
            if (!isConfigured()) {
                return;
            }
            getEventHandler().setAppLanguage(value);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 출생연도 프로퍼티 설정
     * @param year 출생연도(설정하지 않는 경우 0)
     */
    public static void setBirthYear(int year) {
        try {
            if (!isConfigured()) {
                return;
            }
            // Zero or negative years become null. So setBirthYear(0) passes null, while 1990
            // passes 1990L.
            Long valueLong = (year > 0) ? (long) year : null;

            getEventHandler().setUserLongProperty("sapBirthYear", valueLong);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 딥링크 설정
     * @param uri 딥링크 URI
     */
    public static void setDeepLink(Uri uri) {
        try {
            if (!isConfigured()) {
                return;
            }

            getEventHandler().handleDeepLink(uri);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 이메일 프로퍼티 설정
     * @param value 이메일 값
     */
    public static void setEmail(String value) {
        setUserProperty("sapEmail", value);
    }

    /**
     * 성별 프로퍼티 설정
     * @param value 성별 값(f/m)
     */
    public static void setGender(String value) {
        try {
            // null passes this check and is forwarded. Any other value besides "m" or "f",
            // including "M", is rejected with a warning.
            if ((value != null) && (!"m".equals(value)) && (!"f".equals(value))) {
                Logger.logWarning("SphereAnalytics", "The value of gender allows in 'f' or 'm'.");
                return;
            }

            setUserProperty("sapGender", value);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 학년 프로퍼티 설정
     * @param value 학년
     */
    public static void setGrade(String value) {
        setUserProperty("sapGrade", value);
    }

    /**
     * 전화번호 프로퍼티 설정
     * @param value 전화번호
     */
    public static void setPhoneNumber(String value) {
        setUserProperty("sapPhone", value);
    }

    /**
     * 리워드 포인트 잔액 설정
     * @param value 포인트 잔액
     */
    public static void setRemainingPoint(int value) {
        logPoint("remain", value);
    }

    /**
     * 세션 만료 시간 설정
     * @param timeout 만료 시간(밀리초)
     */
    public static void setSessionTimeout(long timeout) {
        // Does not depend on configure; it acts only when SessionTracker returns an instance. It
        // logs the timeout read back before and after the change.
        try {
            SessionTracker sessionTracker = SessionTracker.getInstance();
            if (sessionTracker != null) {
                long before = sessionTracker.getSessionTimeout();
                sessionTracker.setSessionTimeout(timeout);
                long after = sessionTracker.getSessionTimeout();
                Logger.logVerbose("SphereAnalytics", "Session timeout changed from " + before + " to " + after + " milliseconds.");
            }
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 누적 포인트 설정
     * @param value 누적 포인트
     */
    public static void setTotalEarnedPoint(final int value) {
        logPoint("earned", value);
    }

    /**
     * 누적 소모 포인트 설정
     * @param value 누적 소모 포인트
     */
    public static void setTotalUsedPoint(final int value) {
        logPoint("used", value);
    }

    /**
     * 유저아이디 설정
     * @param userId 유저아이디
     */
    public static void setUserId(String userId) {
        try {
            if (!isConfigured()) {
                return;
            }

            getEventHandler().setUserId(userId);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 유저 프로퍼티 설정
     * @param keyName 키 이름
     * @param value 값
     */
    public static void setUserProperty(String keyName, String value) {
        try {
            if (!isConfigured()) {
                return;
            }
            getEventHandler().setUserStringProperty(keyName, value);
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }

    /**
     * 세션 정보를 전송.
     */
    public static void updateSessionBeforeProcessKill() {
        try {
            if (!isConfigured()) {
                return;
            }
            // Calls awaitFlush rather than the flush that requestUpload uses.
            getEventHandler().awaitFlush();
        } catch (Throwable e) {
            Logger.logException(e);
        }
    }
}
