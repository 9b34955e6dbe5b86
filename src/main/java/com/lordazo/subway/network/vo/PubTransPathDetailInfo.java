package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** A route through two airports: the ground paths to and from them. */
public class PubTransPathDetailInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Start start;
        private End end;

        public Start getStart() {
            return start;
        }

        public End getEnd() {
            return end;
        }

        public static class Start {
            private Info info;
            private ArrayList<SubPath> subPaths;

            public Info getInfo() {
                return info;
            }

            public ArrayList<SubPath> getSubPaths() {
                return subPaths;
            }
        }

        public static class End {
            private Info info;
            private ArrayList<SubPath> subPaths;

            public Info getInfo() {
                return info;
            }

            public ArrayList<SubPath> getSubPaths() {
                return subPaths;
            }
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
}
