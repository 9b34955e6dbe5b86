/*
 * Checks ParamBuilder on its own, without the app or the collector. It covers which names survive,
 * the 25-entry cap, and how long strings, non-finite numbers and nulls are stored.
 */
package com.galdetor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

/** Event parameters: which names are kept, how many, and how values are bounded. */
public class ParamBuilderTest {

    @Test
    public void namesMustBeLettersDigitsOrUnderscoresUpToFortyAndAtMostTwentyFive() throws Exception {
        ParamBuilder params = new ParamBuilder()
                .setParam("filter1 ", "x")
                .setParam("1st", "x")
                .setParam("a-b", "x")
                .setParam("", "x")
                .setParam("n".repeat(41), "x")
                .setParam("n".repeat(40), "x");
        JSONObject built = params.build();
        // Only the 40-character name passes. The trailing space, the leading digit, the hyphen,
        // the empty name and the 41-character name are all refused.
        assertEquals(1, built.length());

        // Fills up to the cap with p1, p2 and so on. Once the builder is full, a new name is
        // dropped but an existing one such as p1 can still be overwritten.
        for (int i = 1; built.length() < 25; i++) {
            params.setParam("p" + i, i);
        }
        params.setParam("one_more", 1).setParam("p1", "again");
        assertEquals(25, built.length());
        assertFalse(built.has("one_more"));
        assertEquals("again", built.getString("p1"));
    }

    @Test
    public void stringsAreCutToOneHundredAndNonFiniteNumbersBecomeZero() throws Exception {
        JSONObject built = new ParamBuilder()
                .setParam("text", "x".repeat(150))
                .setParam("ratio", Double.NaN)
                .setParam("speed", Float.POSITIVE_INFINITY)
                .setParam("gone", (String) null)
                .build();
        assertEquals("x".repeat(100), built.getString("text"));
        assertEquals(0.0, built.getDouble("ratio"), 0);
        assertEquals(0.0, built.getDouble("speed"), 0);
        assertFalse(built.has("gone"));
        // A builder with no parameters builds null, not an empty object.
        assertNull(new ParamBuilder().build());
    }
}
