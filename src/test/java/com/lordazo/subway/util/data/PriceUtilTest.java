package com.lordazo.subway.util.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The route fare of TransferModeActivity: distance bands, each excluding its lower bound. */
public class PriceUtilTest {

    @Test
    public void fareRisesByBandAndIncludesEachUpperBound() {
        PriceUtil price = PriceUtil.get();
        assertEquals(0f, price.getPrice(0f), 0f);
        assertEquals(1350f, price.getPrice(10f), 0f);
        assertEquals(1450f, price.getPrice(10.01f), 0f);
        assertEquals(1950f, price.getPrice(40f), 0f);
        assertEquals(2050f, price.getPrice(51f), 0f);
        assertEquals(2150f, price.getPrice(51.5f), 0f);
        assertEquals(3350f, price.getPrice(500f), 0f);
    }

    /** The airport railroad's extra fare is the same both ways: Hongik University to Gyeyang and back. */
    @Test
    public void airportRailroadFareIsTheSameBothWays() {
        PriceUtil price = PriceUtil.get();
        assertEquals(1550, price.getExtraAirLinePrice("4003", "4006"));
        assertEquals(1550, price.getExtraAirLinePrice("4006", "4003"));
    }

    /** Gimpo Airport's railroad station has a fixed fare to Sinchon, as to the other listed stations. */
    @Test
    public void gimpoAirportRailroadToSinchonHasItsFixedFare() {
        assertEquals(1450f, PriceUtil.get().getSpecificPrice("4005", "240"), 0f);
    }
}
