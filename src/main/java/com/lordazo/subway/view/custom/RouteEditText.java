/*
 * Behaves exactly as AppCompatEditText, with only the two constructors that creation in code and
 * layout inflation need.
 */
package com.lordazo.subway.view.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The keyword field of the bus search screen; its layouts and binding name it by this class.
 */
public class RouteEditText extends AppCompatEditText {

    public RouteEditText(Context context) {
        super(context);
    }

    public RouteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
