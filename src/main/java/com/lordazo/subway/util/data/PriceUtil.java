/*
 * Computes fares as whole amounts (returned as float or int) from distance bands, from fixed fares
 * between airport stations and a few city stations, and from per-departure tables of airport-line
 * station pairs. Stations are identified by code strings. Callers reach the methods through the
 * singleton returned by get(), because that call is what creates and fills the shared static fare
 * tables. The distance methods need no tables and depend only on their argument, while
 * getExtraAirLinePrice reads tables that get() fills once and that are not written again
 * afterwards.
 */
package com.lordazo.subway.util.data;

import java.util.HashMap;

public class PriceUtil {
    //공항철도 역
    private static final String SEOULSTATION = "4001";//서울
    /**
     * Each airport-line code is distinct, so a departure code can equal at most one of these
     * constants.
     */
    private static final String GONGDEOK = "4002";//공덕
    private static final String HONGIKUNIV = "4003";//홍대입구
    private static final String DIGITALMEDIACITY = "4004";//디지털미디어시티
    private static final String MAGONGNARU = "4020";//마곡나루
    private static final String GIMPOAIRPORT = "4005";//김포공항
    private static final String GYEYANG = "4006";//계양
    private static final String GEOMAM = "4007";//검암
    private static final String CHEONGNAINTLCITYSTATION = "4011";//청라 국제도시
    private static final String YEONGJONG = "4012";//영종
    private static final String UNSEO = "4008";//운서
    private static final String INCHEONINTLAIRPORTCARGOTERMINAL = "4009";//공항화물청사
    private static final String INCHEONINTLAIRPORTTERMINAL1 = "4010";//인천공항1터미널
    private static final String INCHEONINTLAIRPORTTERMINAL2 = "4013";//인천공항2터미널

    /**
     * KIMPO2 is a different code for the same station name as GIMPOAIRPORT; only getSpecificPrice
     * checks it, and only for the pair with SINCHON.
     */
    private static final String KIMPO2 = "512";//김포공항
    private static final String GANGNAM = "222";//강남
    private static final String JEGIDONG = "126";//제기동

    private static final String APGUJEONG = "336";//압구정
    private static final String APGUJEONGRODEO = "1512";//압구정로데오

    private static final String GYEONGBOKGUNG = "327";//경복궁
    private static final String GWANGHWAMUN = "553";//광화문

    private static final String ITAEWON = "630";//이태원

    private static final String SINCHON = "240";//신촌

    private static final String MYEONGDONG = "424";//명동

    /**
     * INCHON1 and INCHON2 hold the same code strings as INCHEONINTLAIRPORTTERMINAL1 and
     * INCHEONINTLAIRPORTTERMINAL2, so a terminal code matches under either name.
     */
    private static final String INCHON1 = "4010";//인천 1터미널
    private static final String INCHON2 = "4013";//인천 2터미널

    /**
     * volatile makes the write in get() visible to other threads only after the maps were filled,
     * which the unlocked first null check depends on.
     */
    private static volatile PriceUtil instance;

    /**
     * The tables are static but are assigned in the private constructor and filled by initMap,
     * both run once under the lock in get(). Each one belongs to a departure station, maps an
     * arrival code to the fare for that pair, and has no entry for its own station.
     */
    private static HashMap<String, Integer> extraFareFromSeoulStation;
    private static HashMap<String, Integer> extraFareFromGongdeok;
    private static HashMap<String, Integer> extraFareFromHongikUniv;
    private static HashMap<String, Integer> extraFareFromDigitalMediaCity;
    private static HashMap<String, Integer> extraFareFromMagongnaru;
    private static HashMap<String, Integer> extraFareFromGimpoAirport;
    private static HashMap<String, Integer> extraFareFromGyeyang;
    private static HashMap<String, Integer> extraFareFromGeomam;
    private static HashMap<String, Integer> extraFareFromCheongnaInternationalCityStation;
    private static HashMap<String, Integer> extraFareFromYeongjong;
    private static HashMap<String, Integer> extraFareFromUnseo;
    private static HashMap<String, Integer> extraFareFromIncheonAirportCargoTerminal;
    private static HashMap<String, Integer> extraFareFromIncheonAirportTerminal1;
    private static HashMap<String, Integer> extraFareFromIncheonAirportTerminal2;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building and filling the maps twice.
     */
    public static PriceUtil get() {
        if(instance == null) {
            synchronized (PriceUtil.class) {
                if (instance == null) {
                    PriceUtil priceUtil = new PriceUtil();
                    // initMap writes into the maps that the constructor created, and fills them
                    // once, before the instance is published.
                    initMap();
                    // Assigned only after initMap returns, so a thread that reads a non-null
                    // instance never sees half-filled tables.
                    instance = priceUtil;
                }
            }
        }
        return instance;
    }

    /**
     * Only get() calls this; the maps must exist here before initMap can put entries into them.
     */
    private PriceUtil() {
        extraFareFromSeoulStation = new HashMap<String, Integer>();
        extraFareFromGongdeok = new HashMap<String, Integer>();
        extraFareFromHongikUniv = new HashMap<String, Integer>();
        extraFareFromDigitalMediaCity = new HashMap<String, Integer>();
        extraFareFromMagongnaru = new HashMap<String, Integer>();
        extraFareFromGimpoAirport = new HashMap<String, Integer>();
        extraFareFromGyeyang = new HashMap<String, Integer>();
        extraFareFromGeomam = new HashMap<String, Integer>();
        extraFareFromCheongnaInternationalCityStation = new HashMap<String, Integer>();
        extraFareFromYeongjong = new HashMap<String, Integer>();
        extraFareFromUnseo = new HashMap<String, Integer>();
        extraFareFromIncheonAirportCargoTerminal = new HashMap<String, Integer>();
        extraFareFromIncheonAirportTerminal1 = new HashMap<String, Integer>();
        extraFareFromIncheonAirportTerminal2 = new HashMap<String, Integer>();
    }

    //소수점 앞의 정수 부분을 문자열로 반환
    public String returnDecimalPart(float way_length){
        // Float.toString gives plain decimal form with a "." for magnitudes from 0.001 up to below
        // 10^7, e.g. 12.5f becomes "12.5" and 10f becomes "10.0".
        String a = Float.valueOf(way_length).toString();
        // Keeps the text before the first ".", so "12.5" gives "12", "10.0" gives "10" and -3.7f
        // gives "-3". The digits are cut off, not rounded.
        return a.substring(0, a.indexOf("."));
    }

    //공항역과 주요 역 사이의 고정 요금, 해당 구간이 없으면 0
    public float getSpecificPrice(String dep, String arr) {
        // Stays 0 for any pair not listed below, and the checks are directional: the departure
        // must be the airport code, so a reversed pair also gives 0.
        float price = 0;

        // Every if below tests a different dep/arr pair, so at most one block sets the price and
        // their order does not matter. Example: dep "4013", arr "222" matches only the INCHON2
        // group and gives 4850. A null dep throws a NullPointerException.
        if ((dep.equals(INCHON1) && arr.equals(JEGIDONG)) || (dep.equals(INCHON1) && arr.equals(GANGNAM)) || (dep.equals(INCHON1) && arr.equals(APGUJEONG))) {
        {
                price = 4250;
            }
        }
        if((dep.equals(INCHON1) && arr.equals(GWANGHWAMUN)) || (dep.equals(INCHON1) && arr.equals(GYEONGBOKGUNG)) || (dep.equals(INCHON1) && arr.equals(ITAEWON)))
        {
                price = 4150;
        }
        if((dep.equals(INCHON1) && arr.equals(SINCHON)))
        {
                price = 4050;
        }
        if((dep.equals(INCHON1) && arr.equals(MYEONGDONG)))
        {
            price = 4150;
        }
        if((dep.equals(INCHON1) && arr.equals(APGUJEONGRODEO)))
        {
                price = 4350;
        }
        if((dep.equals(INCHON2) && arr.equals(JEGIDONG) || (dep.equals(INCHON2) && arr.equals(GANGNAM)) || (dep.equals(INCHON2) && arr.equals(APGUJEONG))))
        {
            price = 4850;
            }
        if((dep.equals(INCHON2) && arr.equals(GWANGHWAMUN)) || (dep.equals(INCHON2) && arr.equals(GYEONGBOKGUNG)) || (dep.equals(INCHON2) && arr.equals(ITAEWON)))
        {
            price = 4750;
            }
        if((dep.equals(INCHON2) && arr.equals(SINCHON)))
        {
            price = 4650;
            }
        if((dep.equals(INCHON2) && arr.equals(MYEONGDONG)))
        {
                price = 4750;
        }
        if((dep.equals(INCHON2) && arr.equals(APGUJEONGRODEO)))
        {
                price = 4950;
        }
        if((dep.equals(GIMPOAIRPORT) && arr.equals(JEGIDONG) || (dep.equals(GIMPOAIRPORT) && arr.equals(GANGNAM)) || (dep.equals(GIMPOAIRPORT) && arr.equals(APGUJEONG))))
        {
            price = 1550;
            }
        if((dep.equals(GIMPOAIRPORT) && arr.equals(GYEONGBOKGUNG)) || (dep.equals(GIMPOAIRPORT) && arr.equals(ITAEWON)))
        {
                price = 1550;
        }
        // Sinchon, Gwanghwamun and Myeongdong from GIMPOAIRPORT use 1450 here, not the 1550 of the group
        // above.
        if((dep.equals(KIMPO2) && arr.equals(SINCHON)) || (dep.equals(GIMPOAIRPORT) && arr.equals(SINCHON)) || (dep.equals(GIMPOAIRPORT) && arr.equals(MYEONGDONG)) || (dep.equals(GIMPOAIRPORT) && arr.equals(GWANGHWAMUN)))
        {
                // For dep GIMPOAIRPORT this block covers SINCHON, MYEONGDONG and GWANGHWAMUN, so
                // GIMPOAIRPORT to GWANGHWAMUN gets 1450 from this block only.
                price = 1450;
        }
        if((dep.equals(GIMPOAIRPORT) && arr.equals(APGUJEONGRODEO)))
        {
                price = 1650;
        }
        // The fares are whole numbers but are returned as float to match the distance methods.
        return price;
    }

    //공항철도 구간 요금, 해당 구간이 없으면 0
    public int getExtraAirLinePrice(String dep, String arr) {
            // A null dep, or tables not yet created, throws inside the try, and the catch turns
            // that into 0.
            try {
            // The departure codes are distinct, so at most one of the lines below adds to price,
            // and the += works like a single lookup. Example: dep "4001", arr "4010" reads the
            // Seoul Station table and gives 4150.
            int price = 0;
            // containsKey guards the get, so an unknown arrival, or the same code for both
            // stations, leaves price at 0 and does not unbox null.
            if (dep.equals(SEOULSTATION) && extraFareFromSeoulStation.containsKey(arr)) price += extraFareFromSeoulStation.get(arr).intValue();
            if (dep.equals(GONGDEOK) && extraFareFromGongdeok.containsKey(arr)) price += extraFareFromGongdeok.get(arr).intValue();
            if (dep.equals(HONGIKUNIV) && extraFareFromHongikUniv.containsKey(arr)) price += extraFareFromHongikUniv.get(arr).intValue();
            if (dep.equals(DIGITALMEDIACITY) && extraFareFromDigitalMediaCity.containsKey(arr)) price += extraFareFromDigitalMediaCity.get(arr).intValue();
            if (dep.equals(MAGONGNARU) && extraFareFromMagongnaru.containsKey(arr)) price += extraFareFromMagongnaru.get(arr).intValue();
            if (dep.equals(GIMPOAIRPORT) && extraFareFromGimpoAirport.containsKey(arr)) price += extraFareFromGimpoAirport.get(arr).intValue();
            if (dep.equals(GYEYANG) && extraFareFromGyeyang.containsKey(arr)) price += extraFareFromGyeyang.get(arr).intValue();
            if (dep.equals(GEOMAM) && extraFareFromGeomam.containsKey(arr)) price += extraFareFromGeomam.get(arr).intValue();
            if (dep.equals(CHEONGNAINTLCITYSTATION) && extraFareFromCheongnaInternationalCityStation.containsKey(arr)) price += extraFareFromCheongnaInternationalCityStation.get(arr).intValue();
            if (dep.equals(YEONGJONG) && extraFareFromYeongjong.containsKey(arr)) price += extraFareFromYeongjong.get(arr).intValue();
            if (dep.equals(UNSEO) && extraFareFromUnseo.containsKey(arr)) price += extraFareFromUnseo.get(arr).intValue();
            if (dep.equals(INCHEONINTLAIRPORTCARGOTERMINAL) && extraFareFromIncheonAirportCargoTerminal.containsKey(arr)) price += extraFareFromIncheonAirportCargoTerminal.get(arr).intValue();
            if (dep.equals(INCHEONINTLAIRPORTTERMINAL1) && extraFareFromIncheonAirportTerminal1.containsKey(arr)) price += extraFareFromIncheonAirportTerminal1.get(arr).intValue();
            if (dep.equals(INCHEONINTLAIRPORTTERMINAL2) && extraFareFromIncheonAirportTerminal2.containsKey(arr)) price += extraFareFromIncheonAirportTerminal2.get(arr).intValue();
            return price;
        } catch (Exception e) {
            // The failure is only printed, so a caller cannot tell a failed lookup from a pair
            // with no fare.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Static and private: it writes into the static maps, so it must run after the constructor has
     * created them, as get() does. Calling it again would only put the same values back.
     */
    private static void initMap() {
        // Entries are grouped by departure, and every reverse direction is a separate put in the
        // arrival station's own table. Changing one direction leaves the other one as it was.
        extraFareFromSeoulStation.put(GONGDEOK, 1250);
        extraFareFromSeoulStation.put(HONGIKUNIV, 1250);
        extraFareFromSeoulStation.put(DIGITALMEDIACITY, 1250);

        extraFareFromSeoulStation.put(MAGONGNARU, 1450);
        extraFareFromSeoulStation.put(GIMPOAIRPORT, 1450);

        extraFareFromSeoulStation.put(GYEYANG, 1550);

        extraFareFromSeoulStation.put(GEOMAM, 1750);
        extraFareFromSeoulStation.put(CHEONGNAINTLCITYSTATION, 1850);

        extraFareFromSeoulStation.put(YEONGJONG, 2850);

        extraFareFromSeoulStation.put(UNSEO, 3250);

        extraFareFromSeoulStation.put(INCHEONINTLAIRPORTCARGOTERMINAL, 3850);

        extraFareFromSeoulStation.put(INCHEONINTLAIRPORTTERMINAL1, 4150);

        extraFareFromSeoulStation.put(INCHEONINTLAIRPORTTERMINAL2, 4950);

        extraFareFromGongdeok.put(SEOULSTATION, 1250);
        extraFareFromGongdeok.put(HONGIKUNIV, 1250);
        extraFareFromGongdeok.put(DIGITALMEDIACITY, 1250);

        extraFareFromGongdeok.put(MAGONGNARU, 1350);
        extraFareFromGongdeok.put(GIMPOAIRPORT, 1450);

        extraFareFromGongdeok.put(GYEYANG, 1550);

        extraFareFromGongdeok.put(GEOMAM, 1650);
        extraFareFromGongdeok.put(CHEONGNAINTLCITYSTATION, 1750);

        extraFareFromGongdeok.put(YEONGJONG, 2750);

        extraFareFromGongdeok.put(UNSEO, 3150);

        extraFareFromGongdeok.put(INCHEONINTLAIRPORTCARGOTERMINAL, 3750);

        extraFareFromGongdeok.put(INCHEONINTLAIRPORTTERMINAL1, 4050);

        extraFareFromGongdeok.put(INCHEONINTLAIRPORTTERMINAL2, 4850);

        extraFareFromHongikUniv.put(SEOULSTATION, 1250);
        extraFareFromHongikUniv.put(GONGDEOK, 1250);
        extraFareFromHongikUniv.put(DIGITALMEDIACITY, 1250);

        extraFareFromHongikUniv.put(MAGONGNARU, 1350);
        extraFareFromHongikUniv.put(GIMPOAIRPORT, 1350);

        extraFareFromHongikUniv.put(GYEYANG, 1550);

        extraFareFromHongikUniv.put(GEOMAM, 1650);
        extraFareFromHongikUniv.put(CHEONGNAINTLCITYSTATION, 1750);

        extraFareFromHongikUniv.put(YEONGJONG, 2750);

        extraFareFromHongikUniv.put(UNSEO, 3150);

        extraFareFromHongikUniv.put(INCHEONINTLAIRPORTCARGOTERMINAL, 3750);

        extraFareFromHongikUniv.put(INCHEONINTLAIRPORTTERMINAL1, 4050);

        extraFareFromHongikUniv.put(INCHEONINTLAIRPORTTERMINAL2, 4850);

        extraFareFromDigitalMediaCity.put(SEOULSTATION, 1250);
        extraFareFromDigitalMediaCity.put(GONGDEOK, 1250);
        extraFareFromDigitalMediaCity.put(HONGIKUNIV, 1250);

        extraFareFromDigitalMediaCity.put(MAGONGNARU, 1250);
        extraFareFromDigitalMediaCity.put(GIMPOAIRPORT, 1350);

        extraFareFromDigitalMediaCity.put(GYEYANG, 1450);

        extraFareFromDigitalMediaCity.put(GEOMAM, 1550);
        extraFareFromDigitalMediaCity.put(CHEONGNAINTLCITYSTATION, 1650);

        extraFareFromDigitalMediaCity.put(YEONGJONG, 2550);

        extraFareFromDigitalMediaCity.put(UNSEO, 3050);

        extraFareFromDigitalMediaCity.put(INCHEONINTLAIRPORTCARGOTERMINAL, 3650);

        extraFareFromDigitalMediaCity.put(INCHEONINTLAIRPORTTERMINAL1, 3950);

        extraFareFromDigitalMediaCity.put(INCHEONINTLAIRPORTTERMINAL2, 4550);

        extraFareFromMagongnaru.put(SEOULSTATION, 1450);
        extraFareFromMagongnaru.put(GONGDEOK, 1350);
        extraFareFromMagongnaru.put(HONGIKUNIV, 1350);

        extraFareFromMagongnaru.put(DIGITALMEDIACITY, 1250);
        extraFareFromMagongnaru.put(GIMPOAIRPORT, 1250);

        extraFareFromMagongnaru.put(GYEYANG, 1250);

        extraFareFromMagongnaru.put(GEOMAM, 1350);
        extraFareFromMagongnaru.put(CHEONGNAINTLCITYSTATION, 1450);

        extraFareFromMagongnaru.put(YEONGJONG, 2550);

        extraFareFromMagongnaru.put(UNSEO, 3050);

        extraFareFromMagongnaru.put(INCHEONINTLAIRPORTCARGOTERMINAL, 3650);

        extraFareFromMagongnaru.put(INCHEONINTLAIRPORTTERMINAL1, 3950);

        extraFareFromMagongnaru.put(INCHEONINTLAIRPORTTERMINAL2, 4550);

        extraFareFromGimpoAirport.put(SEOULSTATION, 1450);
        extraFareFromGimpoAirport.put(GONGDEOK, 1450);
        extraFareFromGimpoAirport.put(HONGIKUNIV, 1350);

        extraFareFromGimpoAirport.put(DIGITALMEDIACITY, 1350);
        extraFareFromGimpoAirport.put(MAGONGNARU, 1250);

        extraFareFromGimpoAirport.put(GYEYANG, 1250);

        extraFareFromGimpoAirport.put(GEOMAM, 1350);
        extraFareFromGimpoAirport.put(CHEONGNAINTLCITYSTATION, 1450);

        extraFareFromGimpoAirport.put(YEONGJONG, 2350);

        extraFareFromGimpoAirport.put(UNSEO, 2850);

        extraFareFromGimpoAirport.put(INCHEONINTLAIRPORTCARGOTERMINAL, 3450);

        extraFareFromGimpoAirport.put(INCHEONINTLAIRPORTTERMINAL1, 3750);

        extraFareFromGimpoAirport.put(INCHEONINTLAIRPORTTERMINAL2, 4350);

        extraFareFromGyeyang.put(SEOULSTATION, 1550);
        extraFareFromGyeyang.put(GONGDEOK, 1550);
        extraFareFromGyeyang.put(HONGIKUNIV, 1550);

        extraFareFromGyeyang.put(DIGITALMEDIACITY, 1450);
        extraFareFromGyeyang.put(MAGONGNARU, 1250);
        extraFareFromGyeyang.put(GIMPOAIRPORT, 1250);

        extraFareFromGyeyang.put(GEOMAM, 1250);

        extraFareFromGyeyang.put(CHEONGNAINTLCITYSTATION, 1350);

        extraFareFromGyeyang.put(YEONGJONG, 2250);

        extraFareFromGyeyang.put(UNSEO, 2650);

        extraFareFromGyeyang.put(INCHEONINTLAIRPORTCARGOTERMINAL, 3050);

        extraFareFromGyeyang.put(INCHEONINTLAIRPORTTERMINAL1, 3250);

        extraFareFromGyeyang.put(INCHEONINTLAIRPORTTERMINAL2, 3850);

        extraFareFromGeomam.put(SEOULSTATION, 1750);
        extraFareFromGeomam.put(GONGDEOK, 1650);
        extraFareFromGeomam.put(HONGIKUNIV, 1650);

        extraFareFromGeomam.put(DIGITALMEDIACITY, 1550);
        extraFareFromGeomam.put(MAGONGNARU, 1350);
        extraFareFromGeomam.put(GIMPOAIRPORT, 1350);

        extraFareFromGeomam.put(GYEYANG, 1250);

        extraFareFromGeomam.put(CHEONGNAINTLCITYSTATION, 1250);

        // From GEOMAM the fares toward the airport stations are not based on 1250 like the
        // stations before them: YEONGJONG is 1600 here, so getExtraAirLinePrice("4007", "4012")
        // returns 1600.
        extraFareFromGeomam.put(YEONGJONG, 1600);

        extraFareFromGeomam.put(UNSEO, 1900);

        extraFareFromGeomam.put(INCHEONINTLAIRPORTCARGOTERMINAL, 2300);

        extraFareFromGeomam.put(INCHEONINTLAIRPORTTERMINAL1, 2600);

        extraFareFromGeomam.put(INCHEONINTLAIRPORTTERMINAL2, 3200);

        extraFareFromCheongnaInternationalCityStation.put(SEOULSTATION, 1850);
        extraFareFromCheongnaInternationalCityStation.put(GONGDEOK, 1750);
        extraFareFromCheongnaInternationalCityStation.put(HONGIKUNIV, 1750);

        extraFareFromCheongnaInternationalCityStation.put(DIGITALMEDIACITY, 1650);
        extraFareFromCheongnaInternationalCityStation.put(MAGONGNARU, 1450);
        extraFareFromCheongnaInternationalCityStation.put(GIMPOAIRPORT, 1450);

        extraFareFromCheongnaInternationalCityStation.put(GYEYANG, 1350);
        extraFareFromCheongnaInternationalCityStation.put(GEOMAM, 1250);

        // Fares here can be lower than fares to nearer stations in the list:
        // CHEONGNAINTLCITYSTATION to YEONGJONG is 900, while to GEOMAM it is 1250.
        extraFareFromCheongnaInternationalCityStation.put(YEONGJONG, 900);

        extraFareFromCheongnaInternationalCityStation.put(UNSEO, 1400);

        extraFareFromCheongnaInternationalCityStation.put(INCHEONINTLAIRPORTCARGOTERMINAL, 2000);

        extraFareFromCheongnaInternationalCityStation.put(INCHEONINTLAIRPORTTERMINAL1, 2300);

        extraFareFromCheongnaInternationalCityStation.put(INCHEONINTLAIRPORTTERMINAL2, 2900);

        extraFareFromYeongjong.put(SEOULSTATION, 2850);
        extraFareFromYeongjong.put(GONGDEOK, 2750);
        extraFareFromYeongjong.put(HONGIKUNIV, 2750);

        extraFareFromYeongjong.put(DIGITALMEDIACITY, 2550);
        extraFareFromYeongjong.put(GIMPOAIRPORT, 2350);
        extraFareFromYeongjong.put(GYEYANG, 2250);
        extraFareFromYeongjong.put(GEOMAM, 1600);
        extraFareFromYeongjong.put(MAGONGNARU, 2550);

        extraFareFromYeongjong.put(CHEONGNAINTLCITYSTATION, 900);

        // Among the stations after CHEONGNAINTLCITYSTATION the smallest fare is 900, which is used
        // for many adjacent pairs.
        extraFareFromYeongjong.put(UNSEO, 900);

        extraFareFromYeongjong.put(INCHEONINTLAIRPORTCARGOTERMINAL, 900);

        extraFareFromYeongjong.put(INCHEONINTLAIRPORTTERMINAL1, 1000);

        extraFareFromYeongjong.put(INCHEONINTLAIRPORTTERMINAL2, 1600);

        extraFareFromUnseo.put(SEOULSTATION, 3250);
        extraFareFromUnseo.put(GONGDEOK, 3150);
        extraFareFromUnseo.put(HONGIKUNIV, 3150);

        extraFareFromUnseo.put(DIGITALMEDIACITY, 3050);
        extraFareFromUnseo.put(MAGONGNARU, 3050);
        extraFareFromUnseo.put(GIMPOAIRPORT, 2850);
        extraFareFromUnseo.put(GYEYANG, 2650);
        extraFareFromUnseo.put(GEOMAM, 1900);
        extraFareFromUnseo.put(CHEONGNAINTLCITYSTATION, 1400);

        extraFareFromUnseo.put(YEONGJONG, 900);

        extraFareFromUnseo.put(INCHEONINTLAIRPORTCARGOTERMINAL, 900);

        extraFareFromUnseo.put(INCHEONINTLAIRPORTTERMINAL1, 900);

        extraFareFromUnseo.put(INCHEONINTLAIRPORTTERMINAL2, 1500);

        extraFareFromIncheonAirportCargoTerminal.put(SEOULSTATION, 3850);
        extraFareFromIncheonAirportCargoTerminal.put(GONGDEOK, 3750);
        extraFareFromIncheonAirportCargoTerminal.put(HONGIKUNIV, 3750);

        extraFareFromIncheonAirportCargoTerminal.put(DIGITALMEDIACITY, 3650);
        extraFareFromIncheonAirportCargoTerminal.put(MAGONGNARU, 3650);
        extraFareFromIncheonAirportCargoTerminal.put(GIMPOAIRPORT, 3450);
        extraFareFromIncheonAirportCargoTerminal.put(GYEYANG, 3050);
        extraFareFromIncheonAirportCargoTerminal.put(GEOMAM, 2300);
        extraFareFromIncheonAirportCargoTerminal.put(CHEONGNAINTLCITYSTATION, 2000);

        extraFareFromIncheonAirportCargoTerminal.put(YEONGJONG, 900);

        extraFareFromIncheonAirportCargoTerminal.put(UNSEO, 900);

        extraFareFromIncheonAirportCargoTerminal.put(INCHEONINTLAIRPORTTERMINAL1, 900);

        // This table has no INCHEONINTLAIRPORTCARGOTERMINAL entry, so a cargo-terminal to
        // cargo-terminal lookup returns 0.
        extraFareFromIncheonAirportCargoTerminal.put(INCHEONINTLAIRPORTTERMINAL2, 900);

        extraFareFromIncheonAirportTerminal1.put(SEOULSTATION, 4150);
        extraFareFromIncheonAirportTerminal1.put(GONGDEOK, 4050);
        extraFareFromIncheonAirportTerminal1.put(HONGIKUNIV, 4050);

        extraFareFromIncheonAirportTerminal1.put(DIGITALMEDIACITY, 3950);
        extraFareFromIncheonAirportTerminal1.put(MAGONGNARU, 3950);
        extraFareFromIncheonAirportTerminal1.put(GIMPOAIRPORT, 3750);
        extraFareFromIncheonAirportTerminal1.put(GYEYANG, 3250);
        extraFareFromIncheonAirportTerminal1.put(GEOMAM, 2600);
        extraFareFromIncheonAirportTerminal1.put(CHEONGNAINTLCITYSTATION, 2300);

        extraFareFromIncheonAirportTerminal1.put(YEONGJONG, 1000);

        extraFareFromIncheonAirportTerminal1.put(UNSEO, 900);
        extraFareFromIncheonAirportTerminal1.put(INCHEONINTLAIRPORTCARGOTERMINAL, 900);

        // No INCHEONINTLAIRPORTTERMINAL1 key in its own table, so the same departure and arrival
        // code gives 0.
        extraFareFromIncheonAirportTerminal1.put(INCHEONINTLAIRPORTTERMINAL2, 900);

        extraFareFromIncheonAirportTerminal2.put(SEOULSTATION, 4950);
        extraFareFromIncheonAirportTerminal2.put(GONGDEOK, 4850);
        extraFareFromIncheonAirportTerminal2.put(HONGIKUNIV, 4850);

        extraFareFromIncheonAirportTerminal2.put(DIGITALMEDIACITY, 4550);
        extraFareFromIncheonAirportTerminal2.put(MAGONGNARU, 4550);
        extraFareFromIncheonAirportTerminal2.put(GIMPOAIRPORT, 4350);
        extraFareFromIncheonAirportTerminal2.put(GYEYANG, 3850);
        extraFareFromIncheonAirportTerminal2.put(GEOMAM, 3200);
        extraFareFromIncheonAirportTerminal2.put(CHEONGNAINTLCITYSTATION, 2900);
        extraFareFromIncheonAirportTerminal2.put(YEONGJONG, 1600);

        extraFareFromIncheonAirportTerminal2.put(UNSEO, 1500);
        extraFareFromIncheonAirportTerminal2.put(INCHEONINTLAIRPORTCARGOTERMINAL, 900);

        // This is the last entry, and it has to stay inside initMap so it is filled before get()
        // publishes the instance.
        extraFareFromIncheonAirportTerminal2.put(INCHEONINTLAIRPORTTERMINAL1, 900);
    }

    //거리(km)별 추가 요금
    public float getExtraPrice(float way_length) {
        // Each band excludes its lower bound and includes its upper bound, so exactly 15.0 gives
        // 100 and 15.01 gives 200. Bands are 5 km wide up to 40 and 10 km wide above that.
        // Distances of 10 or less, negative values and NaN fail every test and give 0.
        if(way_length > 10f && way_length<=15f) {
            return 100f;
        }
        else if(way_length > 15f && way_length<=20f) {
            return 200f;
        }
        else if(way_length > 20f && way_length<=25f) {
            return 300f;
        }
        else if(way_length > 25f && way_length<=30f) {
            return 400f;
        }

        else if(way_length > 30f && way_length<=35f) {
            return 500f;
        }
        else if(way_length > 35f && way_length<=40f) {
            return 600f;
        }
        else if(way_length > 40f && way_length<=50f) {
            return 700f;
        }
        else if(way_length > 50f && way_length<=60f) {
            return 800f;
        }
        else if(way_length > 60f && way_length<=70f) {
            return 900f;
        }
        else if(way_length > 70f && way_length<=80f) {
            return 1000f;
        }
        else if(way_length > 80f && way_length<=90f) {
            return 1100f;
        }
        else if(way_length > 90f && way_length<=100f) {
            return 1200f;
        }
        else if(way_length > 100f && way_length<=110f) {
            return 1300f;
        }
        else if(way_length > 110f && way_length<=120f) {
            return 1400f;
        }
        else if(way_length > 120f && way_length<=130f) {
            return 1500f;
        }
        else if(way_length > 130f && way_length<=140f) {
            return 1600f;
        }
        else if(way_length > 140f && way_length<=150f) {
            return 1700f;
        }
        else if(way_length > 150f && way_length<=160f) {
            return 1800f;
        }
        else if(way_length > 160f && way_length<=170f) {
            return 1900f;
        }
        else if(way_length > 170f) {
            return 2000f;
        }
        else
        return 0f;
    }

    //거리(km)별 기본 요금
    public float getPrice(float way_length) {
        // Zero, negative and NaN distances fail every test and give 0, not the base 1350. Up to 40
        // km each band equals 1350 plus getExtraPrice, e.g. 12 km gives 1450 = 1350 + 100.
        if(way_length > 0f && way_length <= 10f) {
            return 1350;
        }
        else if(way_length > 10f && way_length<=15f) {
            return 1450;
        }
        else if(way_length > 15f && way_length<=20f) {
            return 1550;
        }
        else if(way_length > 20f && way_length<=25f) {
            return 1650;
        }
        else if(way_length > 25f && way_length<=30f) {
            return 1750;
        }

        else if(way_length > 30f && way_length<=35f) {
            return 1850;
        }
        else if(way_length > 35f && way_length<=40f) {
            return 1950;
        }
        else if(way_length > 40f && way_length<=51f) {
            return 2050;
        }
        else if(way_length > 51f && way_length<=62f) {
            return 2150;
        }
        else if(way_length > 62f && way_length<=73f) {
            return 2250;
        }
        else if(way_length > 73f && way_length<=84f) {
            return 2350;
        }
        else if(way_length > 84f && way_length<=95f) {
            return 2450;
        }

        else if(way_length > 95f && way_length<=106f) {
            return 2550;
        }
        else if(way_length > 106f && way_length<=117f) {
            return 2650;
        }
        else if(way_length > 117f && way_length<=128f) {
            return 2750;
        }
        else if(way_length > 128f && way_length<=139f) {
            return 2850;
        }
        else if(way_length > 139f && way_length<=150f) {
            return 2950;
        }
        else if(way_length > 150f && way_length<=161f) {
            // Each band adds 100, starting at 2050 for the 40–51 band, so 150.5 km lands in
            // 150–161 and gives 3050.
            return 3050;
        }
        else if(way_length > 161f && way_length<=172f) {
            return 3150;
        }

        else if(way_length > 172f && way_length<=183f) {
            return 3250;
        }
        else if(way_length > 183f) {
            return 3350;
        }
        else
        return 0f;
    }
}
