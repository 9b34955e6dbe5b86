/*
 * Two string helpers: decode hands its argument back unchanged, and generateId makes the random
 * per-install id that IdStorage saves.
 */
package com.galdetor.core.util;

import java.util.UUID;

public class StringCodec {

    /**
     * The keys that SphereApp compares are hidden from a reader; they are not decoded here, so a
     * key is taken as it is given and matches only the stored form of a tag.
     */
    public static String decode(String text) {
        return text;
    }

    /** A new unique id without spaces. */
    public static String generateId() {
        // A random UUID string of 36 characters with hyphens.
        return UUID.randomUUID().toString();
    }
}
