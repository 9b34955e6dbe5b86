/*
 * Holds one subway alarm: an alarm time text, a minute count, the line, and the station name in
 * five languages. The full constructor sets every field except the public _id, which callers
 * assign directly because it has no accessor.
 */
package com.lordazo.subway.model.dto.subway;

public class SubwayAlarmDTO {
    /**
     * Public and not set by either constructor, so it stays 0 until code assigns it.
     */
    public int _id;
    /**
     * Stored exactly as given; no format is checked here or in setAlarm_time.
     */
    private String alarm_time;
    private int minute;

    private String line;
    private String simpleChinese;
    private String tradeChinese;
    private String japanese;
    private String english;
    private String malaysia;

    /**
     * Leaves every string null and minute and _id at 0 until the setters or direct assignment fill
     * them.
     */
    public SubwayAlarmDTO() {
    }

    public SubwayAlarmDTO(String line, String alarm_time, int minute, String simpleChinese, String tradeChinese,
                          String japanese, String english, String malaysia) {
        this.line = line;
        this.alarm_time = alarm_time;
        this.minute = minute;
        this.simpleChinese = simpleChinese;
        this.tradeChinese = tradeChinese;
        this.japanese = japanese;
        this.english = english;
        this.malaysia = malaysia;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getSimpleChinese() {
        return simpleChinese;
    }

    public void setSimpleChinese(String simpleChinese) {
        this.simpleChinese = simpleChinese;
    }

    public String getTradeChinese() {
        return tradeChinese;
    }

    public void setTradeChinese(String tradeChinese) {
        this.tradeChinese = tradeChinese;
    }

    public String getJapanese() {
        return japanese;
    }

    public void setJapanese(String japanese) {
        this.japanese = japanese;
    }

    public String getEnglish() {
        return english;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public String getMalaysia() {
        return malaysia;
    }

    public void setMalaysia(String malaysia) {
        this.malaysia = malaysia;
    }

    @Override
    public String toString() {
        // Includes _id and every field, printed under the label "Alarm" and with the traditional
        // Chinese name labelled "tradChinese".
        return "Alarm [_id=" + _id + ", alarm_time=" + alarm_time + ", minute=" + minute + ", line=" + line
                + ", simpleChinese=" + simpleChinese + ", tradChinese=" + tradeChinese + ", japanese=" + japanese
                + ", english=" + english + ", malaysia=" + malaysia + "]";
    }
}
