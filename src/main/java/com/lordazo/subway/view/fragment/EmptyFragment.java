/*
 * Supplies a blank page whose view is a bare View with no layout, so a pager slot can exist
 * without content.
 */
package com.lordazo.subway.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager page with nothing on it, for tabs that have no content of their own.
 */
public class EmptyFragment extends Fragment {

    public EmptyFragment() {
    }

    @SuppressLint("ValidFragment")
    public EmptyFragment(Context context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns a new empty View each time, built on the inflater's context, so nothing needs
        // inflating or releasing.
        return new View(inflater.getContext());
    }
}
