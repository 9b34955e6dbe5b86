/*
 * Mutable holder for one route row. Each field has its own setter and getter with no checks, so
 * whoever builds a row must call every setter the row needs. Unset ints read 0, doubles 0.0 and
 * strings null. All columns live in this one class, so fields a given row does not use keep those
 * defaults and must not be read as real values.
 */
package com.lordazo.subway.model.dto.route;

/** One row of the intercity route list. */
public class RouteResultDTO {
    /**
     * index is whatever the caller sets. Nothing here keeps it unique or in order across rows.
     */
    private int index;
    /**
     * viewType and type are separate ints. Nothing here links them or limits their ranges.
     */
    private int viewType;
    private int type;
    private int trafficType;
    /**
     * totalTime, totalWalk, transitCount and payment are plain ints with no unit or range enforced
     * here. A negative value passed in is kept as is.
     */
    private int totalTime;
    private int totalWalk;
    private int transitCount;
    private int payment;
    /**
     * subwayCode is an int but subwayCityCode a String, so the two codes cannot be compared
     * without converting one of them.
     */
    private int subwayCode;
    /**
     * startSTN and endSTN are free text, and nothing checks that they differ or are non-empty.
     */
    private String startSTN;
    private String endSTN;
    private String locationName;
    private String routeNumber;
    private String subwayCityCode;
    private String trainType;
    /**
     * The four doubles read 0.0 when unset. 0.0 is also a valid number, so it cannot mark a
     * missing value.
     */
    private double sx;
    private double sy;
    private double ex;
    private double ey;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTrafficType(int trafficType) {
        this.trafficType = trafficType;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setTotalWalk(int totalWalk) {
        this.totalWalk = totalWalk;
    }

    public void setTransitCount(int transitCount) {
        this.transitCount = transitCount;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public void setSubwayCode(int subwayCode) {
        this.subwayCode = subwayCode;
    }

    public void setStartSTN(String startSTN) {
        this.startSTN = startSTN;
    }

    public void setEndSTN(String endSTN) {
        this.endSTN = endSTN;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setRouteNumber(String routeNumber) {
        this.routeNumber = routeNumber;
    }

    public void setSubwayCityCode(String subwayCityCode) {
        this.subwayCityCode = subwayCityCode;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public void setSx(double sx) {
        this.sx = sx;
    }

    public void setSy(double sy) {
        this.sy = sy;
    }

    public void setEx(double ex) {
        this.ex = ex;
    }

    public void setEy(double ey) {
        this.ey = ey;
    }

    public int getIndex() {
        return index;
    }

    public int getViewType() {
        return viewType;
    }

    public int getType() {
        return type;
    }

    public int getTrafficType() {
        return trafficType;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getTotalWalk() {
        return totalWalk;
    }

    public int getTransitCount() {
        return transitCount;
    }

    public int getPayment() {
        return payment;
    }

    public int getSubwayCode() {
        return subwayCode;
    }

    public String getStartSTN() {
        return startSTN;
    }

    public String getEndSTN() {
        return endSTN;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getRouteNumber() {
        return routeNumber;
    }

    public String getSubwayCityCode() {
        return subwayCityCode;
    }

    public String getTrainType() {
        return trainType;
    }

    public double getSx() {
        return sx;
    }

    public double getSy() {
        return sy;
    }

    public double getEx() {
        return ex;
    }

    public double getEy() {
        return ey;
    }
}
