/*
 * Each test installs the shipped database as a fresh process would have it and sets
 * StaticValue.language to 3, with which the expected names are English. The value is reset to 0
 * afterwards, because it is static and other tests expect the default. The tests cover lookup by
 * map position, partial name search, and the timetable split into weekday, Saturday and Sunday
 * trains.
 */
package com.lordazo.subway.util.db;

import static org.junit.Assert.assertEquals;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the map, the search and the timetable screens read from the subway database: stations near
 * a tap, names found in part, and each hour's departures split into trains.
 */
public class StationSQLOperatorTest extends AppTestBase {
    /**
     * Taken after install, so it reads the newly copied file and not a file a previous test left
     * open.
     */
    private StationSQLOperator db;

    @Before
    public void database() throws Exception {
        SubwayDatabase.install(RuntimeEnvironment.getApplication());
        db = StationSQLOperator.get(RuntimeEnvironment.getApplication());
        StaticValue.language = 3;
    }

    @After
    public void reset() {
        StaticValue.language = 0;
    }

    private static List<String> ids(List<StationDTO> stations) {
        List<String> ids = new ArrayList<>();
        for (StationDTO station : stations) {
            ids.add(station.getStationid());
        }
        return ids;
    }

    @Test
    public void tapInHalfMapUnitsFindsTheStationsWithin80UnitsOfIt() {
        // Seoul Station is drawn at (800, 720) of the 1600x1200 map, on lines 1 and 4; City Hall at (800, 540)
        assertEquals(List.of("133", "426"), ids(db.findByPosition("SE", 410, 335)));
        // (400, 315) is (800, 630) on the full map, 90 from both Seoul Station and City Hall,
        // which is beyond 80, so nothing is found.
        assertEquals(List.of(), ids(db.findByPosition("SE", 400, 315)));
        // The same area in the "BU" city finds nothing, so the search is limited to the given
        // city.
        assertEquals(List.of(), ids(db.findByPosition("BU", 400, 360)));
    }

    @Test
    public void partOfAnEnglishNameFindsTheStationInTheCityWhenNoWholeNameMatches() {
        assertEquals(List.of("427"), ids(db.findBySerchName("SE", "sookmyung", 4)));
        assertEquals(List.of(), ids(db.findBySerchName("BU", "sookmyung", 4)));
    }

    @Test
    public void timetableSplitsEachHourIntoTrainsOfTheDayTypeWithExpressAndEnds() {
        ArrayList<SubwayTimeDTO> weekday = db.getTimeList("133", 1);
        // 19 service hours with three trains each hour in each direction give 114; the two
        // expresses bring the total to 116.
        assertEquals(19 * 3 * 2 + 2, weekday.size());
        assertEquals("05:04:00", weekday.get(0).getTime());
        assertEquals("Jongno 3(sam)-ga", weekday.get(0).getTostation());
        assertEquals(1, weekday.get(0).getIotag());
        List<String> express = new ArrayList<>();
        for (SubwayTimeDTO train : weekday) {
            if ("Y".equals(train.getExpress())) {
                express.add(train.getTime() + " " + train.getTostation());
            }
        }
        assertEquals(List.of("08:14:00 Yongsan", "18:14:00 Yongsan"), express);
        // Saturday (2) and Sunday (3) start at 05:09 and 05:14, five and ten minutes after the
        // weekday's first train.
        assertEquals("05:09:00", db.getTimeList("133", 2).get(0).getTime());
        assertEquals("05:14:00", db.getTimeList("133", 3).get(0).getTime());

        ArrayList<SubwayTimeDTO> first = db.getFirstList("133", 1);
        ArrayList<SubwayTimeDTO> last = db.getLastList("133", 1);
        // One first train and one last train per direction; the iotag tells which direction each
        // belongs to.
        assertEquals(2, first.size());
        assertEquals(2, last.size());
        for (SubwayTimeDTO train : first) {
            assertEquals(train.getIotag() == 1 ? "05:04:00" : "05:06:00", train.getTime());
        }
        for (SubwayTimeDTO train : last) {
            assertEquals(train.getIotag() == 1 ? "23:44:00" : "23:46:00", train.getTime());
        }
    }
}
