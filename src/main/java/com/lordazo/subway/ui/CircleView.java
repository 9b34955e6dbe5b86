/*
 * Draws a ring from two stroked half arcs, the top half in one colour and the bottom half in
 * another. Both lie inside a square from (1,1) to (radius,radius). setColor supplies both colours
 * and that far corner.
 */
package com.lordazo.subway.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

public CircleView(Context context) {
		super(context);
		// Clearing the will-not-draw flag makes sure onDraw is called for this view.
		this.setWillNotDraw(false);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setWillNotDraw(false);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setWillNotDraw(false);
	}

    private int topolor = Color.parseColor("#000000") ;
    private int bottomColor =Color.parseColor("#000000") ;
    private int radius = 10 ;
    Paint paint= new Paint(); 
    /**
     * r is used as the far corner of the bounds, not as a radius. A value of 10 gives a circle
     * about 9 pixels across, not 20.
     */
    public void setColor(int tc,int bc,int r){
    	topolor = tc ;
    	bottomColor = bc ;
    	radius= r ;
    }
@Override
protected void onDraw(Canvas canvas) {
    paint.setAntiAlias(true);
    paint.setColor(topolor);  
    paint.setStrokeWidth(5F);
    paint.setStyle(Paint.Style.STROKE);
    canvas.drawColor(Color.TRANSPARENT);
	// Angles start at three o'clock and run clockwise, so 180 through 360 is the upper half and 0
	// through 180 the lower half.
	canvas.drawArc (new RectF(1, 1, radius, radius), 180, 180, false, paint);
    paint.setColor(bottomColor);  
	canvas.drawArc (new RectF(1, 1, radius, radius), 0, 180, false, paint);        
    invalidate() ;
}

}
