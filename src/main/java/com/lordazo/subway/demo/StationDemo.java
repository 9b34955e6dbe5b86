/*
 * Describes one subway station: codes, line, names in several languages, map position, transfer
 * flag, a latitude-longitude string, bookmark, city and in-station details such as platform, gate,
 * toilet and neighbouring stations. getName picks the name for the language index in
 * SystemConst.language. getSpotDistance parses the coordinate string and measures to a given
 * position with Android's Location. getUsetime returns a fixed time for certain station codes. The
 * other members are plain setters and getters, and toString prints every field.
 */
package com.lordazo.subway.demo;

import android.location.Location;

import com.lordazo.subway.constant.SystemConst;

/**
 * 地铁站
 */
public class StationDemo {
    private String name;
    private String id;
    private String line;
    private String code;
    private int extraCode;

    private String frCode;

    private String simpleChinese;
    private String tradChinese;
    private String japanese;
    private String english;
    private int posX;
    private int posY;
    private String canTransfer;

    /**
     * getUsetime overwrites usetime whenever the code matches one of its listed cases, so toString
     * after such a call shows that value.
     */
    private double usetime;
    private boolean order;
    private String Pinyin;//汉字第一个字拼音首字母
    /**
     * Expected as "latitude,longitude". getSpotDistance reads the part before the first comma as
     * the latitude and the part after it as the longitude.
     */
    private String Coordinate;//经纬度

    private int bookmark;

    private String city;

    private String korean;

    private String platform;//乘车站台

    private String gate;//出口

    private String toilet;//洗手间方位

	private String prevStation; // 换乘站 이전역
	private String nextStation; // 换乘站 다음역

    public String getName() {
        // Index 0 gives the simplified Chinese name, 1 the traditional one and 2 the Japanese one.
        // Every other index, not just 3, gives the English name.
        String rst = "";
        if(SystemConst.language == 0)
        {
            rst = simpleChinese;

        }
        else if(SystemConst.language == 1)
        {
        	rst = tradChinese;
        }
        else if(SystemConst.language == 2)
        {
            rst = japanese;
        }
        else
        {
            rst = english;
        }
        return rst;
    }

    public double getSpotDistance(double curLat, double curLng) {

        double distance = -1.0;

        // The coordinate must be set first. A null string throws NullPointerException, a string
        // without a comma throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
        // NumberFormatException.
        String[] pos = this.Coordinate.split(",");
        Double bounceLat = Double.parseDouble(pos[0]);
        Double bounceLng = Double.parseDouble(pos[1]);

        // Only positive values on both sides are measured, so "0,0" or any negative coordinate
        // returns -1.0 without calling Location.
        if((bounceLat > 0 && bounceLng > 0) && (curLat > 0 && curLng > 0))
        {
            Location curLoc = new Location("myLocation");
            curLoc.setLatitude(curLat);
            curLoc.setLongitude(curLng);

            Location toLoc = new Location("tagetLocation");
            toLoc.setLatitude(bounceLat);
            toLoc.setLongitude(bounceLng);

            // distanceTo returns meters as a float. Unlike RecommendSpotDemo.getDistance, this
            // method returns the result as a double without truncating it.
            distance = curLoc.distanceTo(toLoc);

        }

        return distance;

    }
	
    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public String getTradChinese() {
        return tradChinese;
    }

    public void setTradChinese(String tradChinese) {
        this.tradChinese = tradChinese;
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

    public void setEnglish(String ingish) {
        this.english = ingish;
    }

    public int getPosX() {
        return posX;
    }

    public void setPosX(int posX) {
        this.posX = posX;
    }

    public int getPosY() {
        return posY;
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

    public double getUsetime() {
        // A switch on a String throws NullPointerException when code is null, so code must be set
        // before this method is called.
        switch (this.code) {
            // Matched codes overwrite usetime with a fixed value. For example, code "431" sets
            // 6.5, and each of the four codes "426", "427", "429" and "434" sets 4.
            case "431":

                usetime = 6.5;
                break;
            case "430":
                usetime = 9.5;
                break;
            case "433":

                usetime = 13.5;
                break;

            case "428":
                usetime = 3;
                break;
            case "426":
            case "427":
            case "434":
            case "429":
                usetime = 4;
                break;
            case "435":
                usetime = 3.5;
                break;
            case "432":
                usetime = 5.5;
                break;
        }
        // A code outside the listed ones leaves usetime as it was, so the result is whatever
        // setUsetime last stored, or 0.0 if nothing did.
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

    public  String getCoordinate(){return  Coordinate;}

    public void setCoordinate(String coordinate) {
        Coordinate = coordinate;
    }

    /**
     * bookmark is an int that reads 0 until set, and the class places no range on it.
     */
    public void setBookmark(int num)
    {
        this.bookmark = num;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String Id) {
        this.id = Id;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public boolean getOrder() {
        return order;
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

    public void setKorean(String korean)
    {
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
    
    
    @Override
    public String toString() {
        // Concatenates every field, so null fields print as "null". usetime shows its stored
        // value, because getUsetime is not called here.
        return "StationDemo [name=" + name + ", id=" + id + ", line=" + line + ", code=" + code + ", extraCode=" + extraCode + ", frCode=" + frCode + ", simpleChinese=" + simpleChinese + ", tradChinese=" + tradChinese + ", japanese=" + japanese + ", english=" + english + ", posX=" + posX + ", posY=" + posY + ", canTransfer=" + canTransfer + ", usetime=" + usetime + ", order=" + order + ", Pinyin=" + Pinyin + ", Coordinate=" + Coordinate + ", bookmark=" + bookmark + ", city=" + city + ", korean=" + korean + ", platform=" + platform + ", gate=" + gate + ", toilet=" + toilet + ", prevStation="
                + prevStation + ", nextStation=" + nextStation + "]";
    }

}
