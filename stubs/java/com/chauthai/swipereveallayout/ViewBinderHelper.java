/*
 * Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper, which no registry here serves.
 * Written from this app's adapters: keeps which SwipeRevealLayout rows are open by the id each row
 * is bound to, so recycled views show their row's state; can keep only one row open at a time.
 */
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Tracks open ids only, without the library's openLayout, lockSwipe and unlockSwipe.
 */
public class ViewBinderHelper {
    private static final String BUNDLE_OPEN_IDS = "ViewBinderHelper_open_ids";

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void bind(SwipeRevealLayout layout, final String id) {
        // A recycled layout no longer shows the row it was bound to before.
        Iterator<SwipeRevealLayout> it = layouts.values().iterator();
        while (it.hasNext()) {
            if (it.next() == layout) {
                it.remove();
            }
        }
        layouts.put(id, layout);
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout view, boolean open) {
                if (!open) {
                    openIds.remove(id);
                    return;
                }
                openIds.add(id);
                if (openOnlyOne) {
                    for (Map.Entry<String, SwipeRevealLayout> e : new ArrayList<>(layouts.entrySet())) {
                        if (!e.getKey().equals(id)) {
                            e.getValue().close(true);
                        }
                    }
                    openIds.retainAll(Collections.singleton(id));
                }
            }
        });
        if (openIds.contains(id)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.close(true);
        }
    }

    public void saveStates(Bundle outState) {
        if (outState != null) {
            outState.putStringArrayList(BUNDLE_OPEN_IDS, new ArrayList<>(openIds));
        }
    }

    public void restoreStates(Bundle inState) {
        if (inState != null && inState.containsKey(BUNDLE_OPEN_IDS)) {
            openIds.clear();
            openIds.addAll(inState.getStringArrayList(BUNDLE_OPEN_IDS));
        }
    }
}
