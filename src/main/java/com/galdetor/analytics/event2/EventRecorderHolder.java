/*
 * Takes an EventRecorder at construction and keeps no fields or state.
 */
package com.galdetor.analytics.event2;

public class EventRecorderHolder {
	public EventRecorderHolder(EventRecorder recorder) {
    }
}
