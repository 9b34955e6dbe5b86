/*
 * Robolectric tests of DataBeacon and DataListBeacon. One test checks which range each rssi value
 * falls in, and the before and after transitions requestState records against a requested Near
 * range. Another fills the beacon list past its limit and sees a beacon seen again replace its own
 * entry. The third checks the rssi history kept by the temporary list. The list is a singleton, so
 * tearDown destroys it after each test and the next one starts empty.
 */
package com.kt.beacon;

import static org.junit.Assert.assertEquals;

import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.data.DataListBeacon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the beacon scan rests on: rssi ranges and transitions, and the nearest-ten list. */
@RunWith(RobolectricTestRunner.class)
public class BeaconRangeRulesTest {

    @After
    public void tearDown() {
        DataListBeacon.getInstance(RuntimeEnvironment.getApplication()).destroyInstance();
    }

    private static DataBeacon beacon(int minor, int rssi) {
        // Beacons differ only in minor and rssi; every other argument is the same for all of them.
        return new DataBeacon(null, "e2c56db5-dffb-48d2-b060-d0f5a71096e0", 1, minor, -59, rssi, 1.0, 0);
    }

    private static DataBeacon.Transition[] transitions(DataBeacon b) {
        // The transitions stored at the before and after indexes of the beacon's check list.
        return new DataBeacon.Transition[]{b.getCheckWhereExist().get(DataBeacon.BEFOREINDEX).transition,
                b.getCheckWhereExist().get(DataBeacon.AFTERTINDEX).transition};
    }

    @Test
    public void rssiRangesAndTransitions() {
        // Values on both sides of each boundary: 0 is Unknown, 1 to 60 Immediately, 61 to 80 Near,
        // 81 and up Far.
        int[] rssi = {0, 1, 60, 61, 80, 81};
        DataBeacon.RANGE[] expected = {DataBeacon.RANGE.Unknown, DataBeacon.RANGE.Immediately, DataBeacon.RANGE.Immediately,
                DataBeacon.RANGE.Near, DataBeacon.RANGE.Near, DataBeacon.RANGE.Far};
        for (int i = 0; i < rssi.length; i++) {
            DataBeacon b = beacon(1, rssi[i]);
            b.requestState(DataBeacon.RANGE.Near);
            assertEquals("rssi " + rssi[i], expected[i], b.getCurrentRange());
            DataBeacon.Transition[] t = transitions(b);
            // Only a beacon already in the requested Near range gives INNER at both indexes; any
            // other range gives LEAVE before and ENTER after.
            boolean same = expected[i] == DataBeacon.RANGE.Near;
            assertEquals(same ? DataBeacon.Transition.INNER : DataBeacon.Transition.LEAVE, t[0]);
            assertEquals(same ? DataBeacon.Transition.INNER : DataBeacon.Transition.ENTER, t[1]);
        }
    }

    @Test
    public void listKeepsNearestTenAndUpdatesKnownBeacon() {
        DataListBeacon list = DataListBeacon.getInstance(RuntimeEnvironment.getApplication());
        for (int minor = 0; minor < 11; minor++) {
            // Rssi grows with minor (50, 53, ... 80), so minor 10 has the largest value and is the
            // one treated as farthest.
            list.updateLimit(beacon(minor, 50 + minor * 3));
        }
        assertEquals(10, list.size());
        // the farthest (minor 10, rssi 80) is the one dropped
        assertEquals(9, list.getFarRSSIData().getMinor());
        // the same beacon seen again replaces its entry; its state follows from its old range
        DataBeacon again = beacon(0, 70);
        list.updateLimit(again);
        assertEquals(10, list.size());
        // Its old rssi 50 was Immediately and its new 70 is Near; the ranges differ, so LEAVE and
        // ENTER follow as in the first test.
        assertEquals(DataBeacon.Transition.LEAVE, transitions(again)[0]);
        assertEquals(DataBeacon.Transition.ENTER, transitions(again)[1]);
    }

    @Test
    public void tempListKeepsStoredHistoryAsStored() {
        DataListBeacon list = DataListBeacon.getInstance(RuntimeEnvironment.getApplication());
        list.updateTempDatasLimit(beacon(1, 70));
        DataBeacon again = beacon(1, 60);
        list.updateTempDatasLimit(again);
        // The history holds the stored values 30 and 40, in the order rssi 70 and 60 were given,
        // rather than the raw rssi values.
        assertEquals(java.util.Arrays.asList(30, 40), again.getRssiDatas());
    }
}
