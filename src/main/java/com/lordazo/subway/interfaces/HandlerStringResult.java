/*
 * A callback that receives a task's response text on the UI thread.
 */
package com.lordazo.subway.interfaces;

public interface HandlerStringResult {
	public void handleString(String str); 
}
