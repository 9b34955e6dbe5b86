/*
 * A mutable pair of range and transition; the no-argument form starts both at NONE.
 */
package com.kt.beacon.data;

/**
 * One range of a beacon and the transition into or out of it.
 */
public class BeaconState {
    /**
     * Public fields, changed in place by whoever holds the state.
     */
    public DataBeacon.RANGE range;
    public DataBeacon.Transition transition;

    public BeaconState() {
        this(DataBeacon.RANGE.NONE, DataBeacon.Transition.NONE);
    }

    public BeaconState(DataBeacon.RANGE range, DataBeacon.Transition transition) {
        this.range = range;
        this.transition = transition;
    }
}
