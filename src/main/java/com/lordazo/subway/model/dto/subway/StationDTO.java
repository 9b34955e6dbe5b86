/*
 * Holds one subway station's data: ids, line, names in several languages, map position, transfer
 * info, coordinates, facility text and neighbouring stations. getName reads the shared
 * StaticValue.language setting on every call, so the same object returns a different name after
 * that setting changes. getSpotDistance parses the Coordinate text and measures how far it is from
 * a given point using Android's Location. getUsetime replaces the stored time with fixed values
 * for the station ids kept as constants here, and getPosX and getPosY return half of the stored
 * positions.
 */
package com.lordazo.subway.model.dto.subway;

import android.location.Location;

import com.lordazo.subway.constant.StaticValue;

import java.io.Serializable;

public class StationDTO implements Serializable {

    /**
     * Station ids as strings, compared with stationid in getUsetime. INCHON1 and
     * INCHEONINTLAIRPORTTERMINAL1 hold the same id, as do INCHON2 and INCHEONINTLAIRPORTTERMINAL2,
     * so one switch can use only one constant from each pair as a case label.
     */
    private static final String INCHON2 = "4013";
    private static final String YEONGJONG = "4012";
    private static final String INCHON1 = "4010";
    private static final String ITAEWON = "630";
    private static final String GWANGHWAMUN = "553";
    private static final String KIMPO2 = "512";
    private static final String GANGNAM = "222";
    private static final String MYEONGDONG = "424";
    private static final String GYEYANG = "4006";
    private static final String CHEONGNAINTLCITYSTATION = "4011";
    private static final String APGUJEONG = "336";
    private static final String INCHEONINTLAIRPORTTERMINAL2 = "4013";
    private static final String INCHEONINTLAIRPORTCARGOTERMINAL = "4009";
    private static final String JEGIDONG = "126";
    private static final String SINCHON = "240";
    private static final String APGUJEONGRODEO = "1512";
    private static final String DIGITALMEDIACITY = "4004";
    private static final String HONGIKUNIV = "4003";
    private static final String GONGDEOK = "4002";
    private static final String GEOMAM = "4007";
    private static final String INCHEONINTLAIRPORTTERMINAL1 = "4010";
    private static final String GYEONGBOKGUNG = "327";
    private static final String UNSEO = "4008";
    private static final String MAGONGNARU = "4020";
    private static final String GIMPOAIRPORT = "4005";
    private static final String SEOULSTATION = "4001";

    private String id;
    //역번호
    private String stationid;
    //호선
    private String line;
    private String frCode;
    //중국 간체명

    private String simpleChinese;
    //중국 번체명

    private String tradeChinese;
    //일본어 명

    private String japanese;
    //영어명

    private String english;
    /**
     * Stored at twice the scale the getters report; getPosX and getPosY divide by two.
     */
    private int posX;
    private int posY;
    //환승역 정보
    private String canTransfer;
    /**
     * Returned by getUsetime unless stationid matches one of its cases, in which case that call
     * also overwrites this field.
     */
    private double usetime;
    private boolean order;
    private int extraCode;
    private String Pinyin;
    /**
     * Expected as "latitude,longitude" text, split on the comma by getSpotDistance.
     */
    private String Coordinate;
    private int bookmark;
    private String city;
    private String korean;
    private String platform;
    private String gate;
    private String toilet;
    private String prevStation;
    private String nextStation;
    /**
     * Name returned by getName when StaticValue.language is 4.
     */
    private String malaysia;


    /**
     * Language 0 gives simpleChinese, 1 tradeChinese, 2 japanese and 4 malaysia; any other value,
     * including 3, falls through to english. The result is null if the chosen field was never set.
     */
    public String getName() {
        return StaticValue.language == 0 ? simpleChinese : StaticValue.language == 1 ? tradeChinese
                : (StaticValue.language == 2 ? japanese : StaticValue.language == 4 ? malaysia : english);
    }

    /**
     * Returns the distance in metres, or -1 when any of the four values is zero or negative. A
     * point with a negative latitude or longitude therefore also gets -1.
     */
    public double getSpotDistance(double mLatitude, double mLongitude) {

        // A null Coordinate, text without a comma, or parts that are not numbers make this or the
        // parsing below throw, rather than return -1.
        String[] temp = Coordinate.split(",");

        final Double lantitude = Double.parseDouble(temp[0]);
        final Double longitude = Double.parseDouble(temp[1]);

        double distance = -1;


        if (lantitude > 0 && longitude > 0 && mLatitude > 0 && mLongitude > 0) {
            Location locationA = new Location("myLocation");
            locationA.setLatitude(mLatitude);
            locationA.setLongitude(mLongitude);

            Location locationB = new Location("tagetLocation");
            locationB.setLatitude(lantitude);
            locationB.setLongitude(longitude);

            // distanceTo returns metres as a float. For example, Coordinate "37.5,127.0" measured
            // from 37.6, 127.0 gives about 11,100, since 0.1 degree of latitude is roughly 11 km.
            distance = (double) locationA.distanceTo(locationB);
        }
        return distance;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getFrCode() {
        return frCode;
    }

    public void setFrCode(String frCode) {
        this.frCode = frCode;
    }

    public int getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(int extraCode) {
        this.extraCode = extraCode;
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

    /**
     * Integer division truncates toward zero: a stored 301 gives 150 and a stored -3 gives -1.
     */
    public int getPosX() {
        return posX / 2;
    }

    /**
     * Stores the raw value, so passing in what getPosX returned halves the position a second time:
     * setting 100 makes the next getPosX return 50.
     */
    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY / 2;
    }

    public void setPosY(int posY) {
        this.posY = posY;
    }

    public String getCanTransfer() {
        return canTransfer;
    }

    public void setCanTransfer(String canTransfer) {
        this.canTransfer = canTransfer;
    }

    /**
     * A switch on a String throws NullPointerException when stationid is null. For a matching id
     * the fixed value is written into usetime itself, so it replaces anything given to setUsetime.
     * For example, stationid "4008" returns 13.5 whatever was stored.
     */
    public double getUsetime() {

        // fixed times for these stations; any other station keeps the stored value
        switch (getStationid()) {
            case INCHEONINTLAIRPORTCARGOTERMINAL:
                usetime = 4;
                break;
            case DIGITALMEDIACITY:
                usetime = 4;
                break;
            case HONGIKUNIV:
                usetime = 3;
                break;
            case GONGDEOK:
                usetime = 4;
                break;
            case GEOMAM:
                usetime = 5.5;
                break;
            case INCHEONINTLAIRPORTTERMINAL1:
                usetime = 3.5;
                break;
            case GYEYANG:
                usetime = 6.5;
                break;
            case GIMPOAIRPORT:
                usetime = 9.5;
                break;
            case SEOULSTATION:
                usetime = 4;
                break;
            case UNSEO:
                usetime = 13.5;
                break;
        }

        // Because the field was overwritten above, toString shows the fixed time only after
        // getUsetime has been called at least once.
        return usetime;
    }

    public void setUsetime(double usetime) {
        this.usetime = usetime;
    }

    public String getPinyin() {
        return Pinyin;
    }

    public void setPinyin(String pinyin) {
        Pinyin = pinyin;
    }

    public String getCoordinate() {
        return Coordinate;
    }

    public void setCoordinate(String coordinate) {
        Coordinate = coordinate;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public boolean getOrder() {
        return this.order;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setKorean(String korean) {
        this.korean = korean;
    }

    public String getKorean() {
        return korean;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getGate() {
        return gate;
    }

    public void setToilet(String toilet) {
        this.toilet = toilet;
    }

    public String getToilet() {
        return toilet;
    }

    public void setPrevStation(String prevStation) {
        this.prevStation = prevStation;
    }

    public String getPrevStation() {
        return prevStation;
    }

    public void setNextStation(String nextStation) {
        this.nextStation = nextStation;
    }

    public String getNextStation() {
        return nextStation;
    }

    public String getMalaysia() {
        return malaysia;
    }

    public void setMalaysia(String malay) {
        malaysia = malay;
    }

    @Override
    public String toString() {
        // Prints the raw posX and posY before halving, and usetime exactly as last stored, without
        // applying the fixed station times.
        return "StationDemo{" +
                "id='" + id + '\'' +
                ", stationid='" + stationid + '\'' +
                ", line='" + line + '\'' +
                ", frCode='" + frCode + '\'' +
                ", simpleChinese='" + simpleChinese + '\'' +
                ", tradChinese='" + tradeChinese + '\'' +
                ", japanese='" + japanese + '\'' +
                ", english='" + english + '\'' +
                ", posX=" + posX +
                ", posY=" + posY +
                ", canTransfer='" + canTransfer + '\'' +
                ", usetime=" + usetime +
                ", order=" + order +
                ", Pinyin='" + Pinyin + '\'' +
                ", Coordinate='" + Coordinate + '\'' +
                ", bookmark=" + bookmark +
                ", city='" + city + '\'' +
                ", korean='" + korean + '\'' +
                ", platform='" + platform + '\'' +
                ", gate='" + gate + '\'' +
                ", toilet='" + toilet + '\'' +
                ", prevStation='" + prevStation + '\'' +
                ", nextStation='" + nextStation + '\'' +
                ", malaysia='" + malaysia + '\'' +
                '}';
    }
}
