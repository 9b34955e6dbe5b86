/*
 * Passes scroll changes to the ScrollView as usual and, when the new vertical position t is larger
 * than the old one, calls doAfterDown on the listener given to setonDown.
 */
package com.lordazo.subway.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time its content is scrolled down.
 */
public class CustomScrollView extends ScrollView {

	private onDown listener;

	public CustomScrollView(Context context) {
		super(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setonDown(onDown listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Fires on every downward step, not once per gesture: a move from 100 to 140 calls it, 140
		// back to 100 does not, and an unchanged t does not; with no listener nothing is called.
		if (listener != null && t > oldt) {
			listener.doAfterDown();
		}
	}

	public interface onDown {
		void doAfterDown();
	}
}
