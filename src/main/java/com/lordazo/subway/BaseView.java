package com.lordazo.subway;

import android.content.Context;

/** The view side of every screen contract. */
public interface BaseView {
    Context getActivityContext();
}
