/*
 * Eager singleton: the single instance is built when the class loads, and getInstance always
 * returns that same object.
 */
package com.lordazo.subway.interfaces;

import java.util.Observable;

/** The one Observable the tab screens watch (both TabActivity versions register with it). */
public class ObservableObject extends Observable {
    private static final ObservableObject instance = new ObservableObject();

    public static ObservableObject getInstance() {
        return instance;
    }
}
