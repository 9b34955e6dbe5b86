package com.galdetor.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class StringCodec {

    /** Base64 text to a UTF-8 string; throws IllegalArgumentException on bad Base64. */
    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** A new unique id without spaces. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
