/*
 * Builds Android input filters that keep some characters of an edit and drop the rest. Both walk
 * only the inserted range start..end of source and collect the characters they keep. They answer
 * null when nothing was dropped, so the framework keeps the edit untouched, spans included;
 * otherwise they answer the shorter plain text to insert.
 */
package com.lordazo.subway.util;

import android.text.InputFilter;
import android.text.Spanned;

/** Input filters of the account screens. */
public class FilterUtils {

    /** Keeps only ASCII letters and digits (passwords). */
    public static InputFilter getAlphaNumFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                        kept.append(c);
                    }
                }
                // E.g. pasting "ab-12" inserts "ab12", while pasting "ab12" returns null.
                return kept.length() == end - start ? null : kept;
            }
        };
    }

    /** Drops emoji and other pictographs, keeping every other character. */
    public static InputFilter getEmojiFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                int i = start;
                while (i < end) {
                    // Reads a surrogate pair as one code point. If a pair straddles end,
                    // codePointAt still reads past it, so the Math.min below keeps the copy inside
                    // the range.
                    int cp = Character.codePointAt(source, i);
                    int n = Character.charCount(cp);
                    if (!isEmoji(cp)) {
                        kept.append(source, i, Math.min(i + n, end));
                    }
                    i += n;
                }
                return kept.length() == end - start ? null : kept;
            }
        };
    }

    /** The filters of a nickname field. */
    public static InputFilter[] getEmojiFilters() {
        return new InputFilter[]{getEmojiFilter()};
    }

    private static boolean isEmoji(int cp) {
        int type = Character.getType(cp);
        return type == Character.SURROGATE || type == Character.OTHER_SYMBOL || cp == 0x200D || cp == 0xFE0F;
    }
}
