package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** Public-transport routes between two points: searchType 0 within a city (paths), 1 between cities (train, express bus and air requests). */
public class PubTransPathInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private int searchType;
        private int subwayBusCount;
        private int subwayCount;
        private int busCount;
        private ArrayList<Path> path;
        private ExOutBusRequest trainRequest;
        private ExOutBusRequest exOutBusRequest;
        private ExOutBusRequest airRequest;

        public int getSearchType() {
            return searchType;
        }

        public int getSubwayBusCount() {
            return subwayBusCount;
        }

        public int getSubwayCount() {
            return subwayCount;
        }

        public int getBusCount() {
            return busCount;
        }

        public ArrayList<Path> getPath() {
            return path;
        }

        public ExOutBusRequest getTrainRequest() {
            return trainRequest;
        }

        public ExOutBusRequest getExOutBusRequest() {
            return exOutBusRequest;
        }

        public ExOutBusRequest getAirRequest() {
            return airRequest;
        }
    }

    public static class Path {
        private Info info;
        private ArrayList<SubPath> subPathList;

        public Info getInfo() {
            return info;
        }

        public ArrayList<SubPath> getSubPathList() {
            return subPathList;
        }
    }

    public static class Info {
        private int totalTime;
        private int totalWalk;
        private int payment;
        private int busTransitCount;
        private int subwayTransitCount;
        private String firstStartStation;
        private String lastEndStation;

        public void setFirstStartStation(String firstStartStation) {
            this.firstStartStation = firstStartStation;
        }

        public void setLastEndStation(String lastEndStation) {
            this.lastEndStation = lastEndStation;
        }

        public int getTotalTime() {
            return totalTime;
        }

        public int getTotalWalk() {
            return totalWalk;
        }

        public int getPayment() {
            return payment;
        }

        public int getBusTransitCount() {
            return busTransitCount;
        }

        public int getSubwayTransitCount() {
            return subwayTransitCount;
        }

        public String getFirstStartStation() {
            return firstStartStation;
        }

        public String getLastEndStation() {
            return lastEndStation;
        }
    }

    public static class SubPath {
        private int trafficType;
        private int sectionTime;
        private int stationCount;
        private int distance;
        private double startX;
        private double startY;
        private double endX;
        private double endY;
        private String startName;
        private String startID;
        private String endName;
        private String endID;
        private String way;
        private String door;
        private ArrayList<Lane> lane;

        public int getTrafficType() {
            return trafficType;
        }

        public int getSectionTime() {
            return sectionTime;
        }

        public int getStationCount() {
            return stationCount;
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

        public String getStartName() {
            return startName;
        }

        public String getStartID() {
            return startID;
        }

        public String getEndName() {
            return endName;
        }

        public String getEndID() {
            return endID;
        }

        public String getWay() {
            return way;
        }

        public String getDoor() {
            return door;
        }

        public ArrayList<Lane> getLane() {
            return lane;
        }
    }

    public static class Lane {
        private String name;
        private String busNo;
        private String busID;
        private int type;
        private int subwayCode;

        public String getName() {
            return name;
        }

        public String getBusNo() {
            return busNo;
        }

        public String getBusID() {
            return busID;
        }

        public int getType() {
            return type;
        }

        public int getSubwayCode() {
            return subwayCode;
        }
    }

    public static class ExOutBusRequest {
        private int count;
        private ArrayList<Obj> obj;

        public int getCount() {
            return count;
        }

        public ArrayList<Obj> getObj() {
            return obj;
        }
    }

    public static class Obj {
        private String type;
        private int trafficType;
        private int time;
        private int payment;
        private int sectionTime;
        private int stationCount;
        private String startSTN;
        private String endSTN;
        private String trainType;
        private String trainCode;
        private double sx;
        private double sy;
        private double ex;
        private double ey;
        private double distance;
        private double startX;
        private double startY;
        private double endX;
        private double endY;
        private String startName;
        private String startID;
        private String endName;
        private String endID;
        private String way;
        private String door;
        private ArrayList<Lane> lane;

        public String getType() {
            return type;
        }

        public int getTrafficType() {
            return trafficType;
        }

        public int getTime() {
            return time;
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

        public String getStartSTN() {
            return startSTN;
        }

        public String getEndSTN() {
            return endSTN;
        }

        public String getTrainType() {
            return trainType;
        }

        public String getTrainCode() {
            return trainCode;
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

        public double getDistance() {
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

        public String getStartName() {
            return startName;
        }

        public String getStartID() {
            return startID;
        }

        public String getEndName() {
            return endName;
        }

        public String getEndID() {
            return endID;
        }

        public String getWay() {
            return way;
        }

        public String getDoor() {
            return door;
        }

        public ArrayList<Lane> getLane() {
            return lane;
        }
    }
}
