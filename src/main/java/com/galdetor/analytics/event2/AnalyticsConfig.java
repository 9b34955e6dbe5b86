/*
 * One eagerly built instance holds the session timeout, which callers read and change at run time.
 */
package com.galdetor.analytics.event2;

/** Process-wide analytics settings. */
public class AnalyticsConfig {

    private static final AnalyticsConfig instance = new AnalyticsConfig();

    /** Gap in milliseconds after which the next foreground start opens a new session. */
    private volatile long sessionTimeout = 30 * 60 * 1000L;

    public static AnalyticsConfig getInstance() {
        return instance;
    }

    public long getSessionTimeout() {
        return sessionTimeout;
    }

    /**
     * The field is volatile, so a value set on one thread is seen by later reads on any other; the
     * default is 30 × 60 × 1000 = 1,800,000 ms.
     */
    public void setSessionTimeout(long timeout) {
        sessionTimeout = timeout;
    }
}
