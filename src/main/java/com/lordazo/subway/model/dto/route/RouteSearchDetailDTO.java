package com.lordazo.subway.model.dto.route;

/** One row of a route's step list. */
public class RouteSearchDetailDTO {
    private int viewType;
    private int type;
    private int trafficType;
    private int totalTime;
    private int totalWalk;
    private int transitCount;
    private int payment;
    private int sectionTime;
    private int stationCount;
    private int subwayCode;
    private int subwayCityCode;
    private int distance;
    private double startX;
    private double startY;
    private double endX;
    private double endY;
    private String startID;
    private String startName;
    private String endID;
    private String endName;
    private String stationID;
    private String busId;
    private String routeNumber;
    private String trainCode;
    private String trainType;
    private String way;
    private String door;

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

    public void setSectionTime(int sectionTime) {
        this.sectionTime = sectionTime;
    }

    public void setStationCount(int stationCount) {
        this.stationCount = stationCount;
    }

    public void setSubwayCode(int subwayCode) {
        this.subwayCode = subwayCode;
    }

    public void setSubwayCityCode(int subwayCityCode) {
        this.subwayCityCode = subwayCityCode;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setStartX(double startX) {
        this.startX = startX;
    }

    public void setStartY(double startY) {
        this.startY = startY;
    }

    public void setEndX(double endX) {
        this.endX = endX;
    }

    public void setEndY(double endY) {
        this.endY = endY;
    }

    public void setStartID(String startID) {
        this.startID = startID;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setEndID(String endID) {
        this.endID = endID;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setStationID(String stationID) {
        this.stationID = stationID;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public void setRouteNumber(String routeNumber) {
        this.routeNumber = routeNumber;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public void setWay(String way) {
        this.way = way;
    }

    public void setDoor(String door) {
        this.door = door;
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

    public int getSectionTime() {
        return sectionTime;
    }

    public int getStationCount() {
        return stationCount;
    }

    public int getSubwayCode() {
        return subwayCode;
    }

    public int getSubwayCityCode() {
        return subwayCityCode;
    }

    public int getDistance() {
        return distance;
    }

    public double getStartX() {
        return startX;
    }

    public double getStartY() {
        return startY;
    }

    public double getEndX() {
        return endX;
    }

    public double getEndY() {
        return endY;
    }

    public String getStartID() {
        return startID;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndID() {
        return endID;
    }

    public String getEndName() {
        return endName;
    }

    public String getStationID() {
        return stationID;
    }

    public String getBusId() {
        return busId;
    }

    public String getRouteNumber() {
        return routeNumber;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public String getTrainType() {
        return trainType;
    }

    public String getWay() {
        return way;
    }

    public String getDoor() {
        return door;
    }
}
