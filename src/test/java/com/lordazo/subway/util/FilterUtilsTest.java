/*
 * Calls each filter directly on a whole string, as if it had been typed at once into an empty
 * field.
 */
package com.lordazo.subway.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.InputFilter;

import org.junit.Test;

/** The account screens' input filters: passwords take ASCII letters and digits, names no emoji. */
public class FilterUtilsTest {

    /**
     * An InputFilter returns null to accept the source unchanged, or otherwise the text to use
     * instead; typed() turns both cases into what would end up in the field.
     */
    private static String typed(InputFilter filter, String text) {
        CharSequence kept = filter.filter(text, 0, text.length(), null, 0, 0);
        return kept == null ? text : kept.toString();
    }

    @Test
    public void alphaNumFilterKeepsOnlyAsciiLettersAndDigits() {
        InputFilter filter = FilterUtils.getAlphaNumFilter();
        assertNull(filter.filter("Abc123", 0, 6, null, 0, 0));
        // The space, the hyphen and the two non-ASCII characters are removed, leaving "ab12".
        assertEquals("ab12", typed(filter, "a b-1\u00e92\u4e2d"));
    }

    @Test
    public void emojiFiltersDropPictographsAndKeepText() {
        InputFilter filter = FilterUtils.getEmojiFilters()[0];
        // 11 is the char count: 2 Korean, a space, 5 Latin, a space and 2 Chinese characters; null
        // means all of them are kept.
        assertNull(filter.filter("\uc11c\uc6b8 Seoul \u5317\u4eac", 0, 11, null, 0, 0));
        // The pictograph, written as a surrogate pair, and the trailing symbol with its variation
        // selector are dropped, while the letters and '!' stay.
        assertEquals("Hi!", typed(filter, "Hi\ud83d\ude00!\u2764\ufe0f"));
    }
}
