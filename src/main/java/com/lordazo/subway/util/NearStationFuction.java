/*
 * Finds up to three stations within 1000 metres of a given point and turns them into display rows.
 * getNearStation loads every station through StationSQLOperator, measures straight-line distance
 * with Location.distanceTo, and sorts the hits nearest first. It builds each RowItem from a name
 * in the language set by SystemConst.language, the transfer or line text, the whole-metre distance
 * and the station's map position. The single instance holds only the context used for the database
 * lookup.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.location.Location;

import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.DistanceDemo;
import com.lordazo.subway.demo.RowItem;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NearStationFuction {

    private static NearStationFuction instance = null;
    /**
     * Sorts in ascending order of distance, so index 0 is the closest station after sorting. Equal
     * distances compare as 0, and Collections.sort keeps their input order.
     */
    private static final Comparator<DistanceDemo> ditanceComparator = new Comparator<DistanceDemo>() {

        @Override
        public int compare(DistanceDemo o1, DistanceDemo o2) {
            return o1.getDistanceNum() > o2.getDistanceNum() ? 1
                    : (o1.getDistanceNum() < o2.getDistanceNum() ? -1 : 0);
        }
    };
    private Context mCtx;

    private NearStationFuction(Context context) {
        mCtx = context;
    }

    /**
     * Double-checked creation; the first caller's context is kept and later arguments are ignored.
     */
    public static NearStationFuction get(Context context) {
        if (instance == null) {
            synchronized (NearStationFuction.class) {
                if (instance == null) {
                    instance = new NearStationFuction(context);
                }
            }
        }
        return instance;
    }

    /**
     * lat and lng are unboxed into the Location, so a null argument throws NullPointerException.
     */
    public ArrayList<RowItem> getNearStation(Double lat, Double lng) {
        // simplechinese,line,distance

        ArrayList<RowItem> items = new ArrayList<RowItem>();

        List<StationDTO> list = StationSQLOperator.get(mCtx).findAll();
        List<StationDTO> selList = new ArrayList<StationDTO>();
        List<DistanceDemo> dstList = new ArrayList<DistanceDemo>();
        Location locationA = new Location("myLocation");

        locationA.setLatitude(lat);
        locationA.setLongitude(lng);

        Double tagetLat = 0.0;
        Double tagetLng = 0.0;

        for (StationDTO station : list) {
            // 좌표로 거리 1KM 이내 역 찾기

            String coordinate = station.getCoordinate();
            float distanceNum = 0;

            // Only coordinates with text before the comma are measured, and others are skipped. A
            // non-numeric part throws NumberFormatException out of the method.
            if (coordinate.indexOf(",") > 0) {

                String[] arrCoordinate = coordinate.split(",");
                tagetLat = Double.parseDouble(arrCoordinate[0]);
                tagetLng = Double.parseDouble(arrCoordinate[1]);

                Location locationB = new Location("tagetLocation");
                locationB.setLatitude(tagetLat);
                locationB.setLongitude(tagetLng);

                // 계산된 거리
                distanceNum = locationA.distanceTo(locationB);

                // 내 위치에서 타겟역까지 거리가 1km 이내인가?
                if (distanceNum < 1000) {
                    selList.add(station);
                    DistanceDemo dstDemo = new DistanceDemo(distanceNum,
                            station);
                    dstList.add(dstDemo);
                }
            }
        }

        if (selList.size() > 0) {

            int i = 0;

            for (; i < selList.size(); i++) {
                if (selList.get(i).getCity().equals(SystemConst.location)) {
                    break;
                }
            }

            // 거리순으로 정렬함
            Collections.sort(dstList, ditanceComparator);
            // Always tries three rows. With only two hits, get(2) throws
            // IndexOutOfBoundsException, which is caught while station is still null. The RowItem
            // call then throws NullPointerException, and the two rows already built are returned.
            for (int j = 0; j < 3; j++) {

                StationDTO station = null;
                String sName = null;
                String exLine = "";
                int resultNum = 0;

                try {

                    // sName is then picked by language and stays null for a language value outside
                    // 0 to 3.
                    station = dstList.get(j).getStationDemo();

                    // 이 로직는 3번 반복됨.
                    if (SystemConst.language == 0) {
                        sName = station.getSimpleChinese();
                    } else if (SystemConst.language == 1) {
                        sName = station.getTradeChinese();
                    } else if (SystemConst.language == 2) {
                        sName = station.getJapanese();
                    } else if (SystemConst.language == 3) {
                        sName = station.getEnglish();
                    }

                    // The cast truncates, so 742.9 metres is shown as "742".
                    resultNum = (int) dstList.get(j).getDistanceNum();

                    exLine = station.getCanTransfer();
                    // getCanTransfer is used only when it has a comma after its first character;
                    // otherwise the station's line is shown.
                    if (exLine.indexOf(",") <= 0) {
                        exLine = station.getLine();
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                try {
                    items.add(new RowItem(sName, exLine, "" + resultNum,
                            station.getPosX(), station.getPosY()));
                } catch (NullPointerException e) {
                    return items;
                }
            }

        }

        return items;

    }

}
