/*
 * Set once through a constructor, with no setters; the no-argument form leaves every field null.
 */
package com.lordazo.subway.analytics;

/**
 * One analytics entry for TandDUtils.sendTanDLog: an event name with at most one parameter. The
 * event type ("view", "click", see TandDUtils.ET) is kept but not sent.
 */
public class TanDInfo {
    /**
     * Has no getter, so nothing outside the class reads it.
     */
    private String eventType;
    private String eventName;
    private String parameterName;
    private String parameterValue;

    public TanDInfo() {
    }

    /**
     * Leaves both parameter fields null, for events that carry no parameter.
     */
    public TanDInfo(String eventType, String eventName) {
        this(eventType, eventName, null, null);
    }

    /**
     * Takes the values as given; no field is checked for null or empty.
     */
    public TanDInfo(String eventType, String eventName, String parameterName, String parameterValue) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.parameterName = parameterName;
        this.parameterValue = parameterValue;
    }

    public String getEventName() {
        return eventName;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }
}
