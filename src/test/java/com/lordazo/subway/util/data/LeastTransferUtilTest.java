/*
 * Installs the shipped database, asks LeastTransferUtil for routes between two station names in
 * the "SE" city, and checks each route's station ids, transfer count and total minutes. stops()
 * flattens a route's station list into space-separated ids so a whole path can be compared at
 * once.
 */
package com.lordazo.subway.util.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.model.dto.subway.LeastTransferDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.util.db.SubwayDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's route between two stations (StationSearchFunction.enquiryLine): the least-transfer and
 * the fastest route, changing lines at the transfer station, 5 minutes added per change.
 */
public class LeastTransferUtilTest extends AppTestBase {

    private static String stops(LeastTransferDTO route) {
        List<String> ids = new ArrayList<>();
        for (StationDTO station : route.getDemolist()) {
            ids.add(station.getStationid());
        }
        return String.join(" ", ids);
    }

    @Test
    public void routeChangesLinesAtTheTransferStationAndRidesOneLineDirectly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SubwayDatabase.install(app);
        LeastTransferUtil util = new LeastTransferUtil(app, "SE");

        // Jonggak (line 1) to Myeong-dong (line 4), changing at Seoul Station
        List<LeastTransferDTO> routes = util.getByStation(app, "SE", "钟阁", "明洞");
        // Both the least-transfer route and the fastest route are the same path here, so the loop
        // applies the same checks to each.
        assertEquals(2, routes.size());
        for (LeastTransferDTO route : routes) {
            assertEquals("131 132 133 426 425 424", stops(route));
            assertEquals(1, route.getTranfer());
            assertEquals(2 + 3 + 5 + 2 + 2, route.getTime(), 0);
        }

        // Yongsan to Jonggak on line 1, against the line's order
        LeastTransferDTO direct = util.getByStation(app, "SE", "龙山", "钟阁").get(0);
        // The ids descend because the ride goes against the line's order; it takes 10 minutes with
        // no transfer penalty.
        assertEquals("135 134 133 132 131", stops(direct));
        assertEquals(0, direct.getTranfer());
        assertEquals(3 + 2 + 3 + 2, direct.getTime(), 0);
    }
}
