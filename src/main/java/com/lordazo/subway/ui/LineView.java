/*
 * View that draws nothing of its own; only its background, if any, appears.
 */
package com.lordazo.subway.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class LineView extends View {

	public LineView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	}

}
