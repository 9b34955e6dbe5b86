/*
 * Wraps Toast.makeText with the short duration and shows the toast at once, so a caller needs only
 * a context and the text.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for messages and debugging output.
 */
public class MyToast {

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
