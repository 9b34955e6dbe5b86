/*
 * Validates analytics names and reads an activity's class name. isValidName runs its checks in
 * order, stops at the first failure, logs the reason with the given label and returns false.
 */
package com.galdetor.analytics.util;

import android.app.Activity;

import com.galdetor.core.util.Logger;

public class NameUtils {

    /**
     * Rules: not null, not empty, a letter first, then only letters, digits or underscore (95),
     * and at most 40 chars. Letters and digits follow Character, so non-ASCII letters such as
     * accented ones pass.
     */
    public static boolean isValidName(String label, String name) {
        if (name == null) {
            Logger.log("Name is required and can't be null. " + label + ": " + name);
            return false;
        } else if (name.length() == 0) {
            Logger.log("Name is required and can't be empty. " + label + ": " + name);
            return false;
        } else {
            int codePoint = name.codePointAt(0);
            if (!Character.isLetter(codePoint)) {
                Logger.log("Name must start with a letter. " + label + ": " + name);
                return false;
            } else {
                int length = name.length();

                // Steps by code point, so a surrogate pair is checked as one character.
                for(int index = Character.charCount(codePoint); index < length; index += Character.charCount(codePoint)) {
                    codePoint = name.codePointAt(index);
                    if (codePoint != 95 && !Character.isLetterOrDigit(codePoint)) {
                        Logger.log("Name must consist of letters, digits or _ (underscores). " + label + ": " + name);
                        return false;
                    }
                }

                // The limit counts UTF-16 chars, not code points: 40 ASCII letters pass, but 21
                // letters from outside the Basic Multilingual Plane take 42 chars and fail.
                if (name.length() > 40) {
                    Logger.log("Names can be up to 40 characters long. " + label + ": " + name);
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Gives null for a null activity, else the simple class name, such as MainActivity.
     */
    public static String getActivityName(Activity activity) {
        return activity == null ? null : activity.getClass().getSimpleName();
    }
}
