/*
 * Shows seven help sections as an accordion. Each header in btnIds pairs by index with a body in
 * childIds; onCreate resolves both into tvs and views, and init fills the bodies with HTML text
 * and images and gives every header a click listener. A click calls hideOthers, which collapses
 * the open section through hideThemAll and expands the clicked one unless it was already visible.
 * The open body is tracked in openLayout, which ScaleAnimToShow sets and ScaleAnimToHide clears
 * when constructed. Both animations change the body's height by shifting its bottom margin while
 * scaling it vertically.
 */
package com.lordazo.subway.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;

public class HelpActivity extends BaseActivity {	
	
	/**
	 * Header ids; index i must match the body at the same index in childIds, since onCreate, the
	 * click switch and hideOthers all rely on that pairing.
	 */
	private int[] btnIds = {
			R.id.help_01_b,
			R.id.help_02_b,
			R.id.help_03_b,
			R.id.help_04_b,
			R.id.help_05_b,
			R.id.help_06_b,
			R.id.help_07_b
	};
	
	/**
	 * Body ids, one per header, in the same order as btnIds; both arrays need the same length
	 * because onCreate sizes views from childIds but loops over btnIds.length.
	 */
	private int[] childIds = {
			R.id.help_01_v,
			R.id.help_02_v,
			R.id.help_03_v,
			R.id.help_04_v,
			R.id.help_05_v,
			R.id.help_06_v,
			R.id.help_07_v
	};
	
	private LinearLayout[] views;
	private TextView[] tvs;
	/**
	 * The body currently expanded, or null; it changes when a show or hide animation is
	 * constructed, not when the animation ends.
	 */
	private View openLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		((TextView)findViewById(R.id.tv_title)).setText(R.string.help);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		// Resolves headers and bodies once, so the listener and animations index these arrays
		// instead of looking views up on every click.
		tvs = new TextView[btnIds.length];
		views = new LinearLayout[childIds.length];
		for (int i = 0; i < btnIds.length; i++) {
			tvs[i] = (TextView) findViewById(btnIds[i]);
			views[i] = (LinearLayout) findViewById(childIds[i]);
		}
		
		init();
	}

	private void init() {
		TextView tvhelp01 = (TextView) findViewById(R.id.tv_help_01);
		TextView tvhelp02 = (TextView) findViewById(R.id.tv_help_02);
		TextView tvhelp03 = (TextView) findViewById(R.id.tv_help_03);
		TextView tvhelp04 = (TextView) findViewById(R.id.tv_help_04);
		TextView tvhelp05 = (TextView) findViewById(R.id.tv_help_05);
		TextView tvhelp06 = (TextView) findViewById(R.id.tv_help_06);
		TextView tvhelp07 = (TextView) findViewById(R.id.tv_help_07);
		// Html.fromHtml renders the markup inside each string resource; each text view's resource
		// is assigned explicitly here.
		tvhelp01.setText(Html.fromHtml(getString(R.string.help_01_01_02)));
		tvhelp02.setText(Html.fromHtml(getString(R.string.help_01_02_01)));
		tvhelp03.setText(Html.fromHtml(getString(R.string.help_01_03_01)));
		tvhelp04.setText(Html.fromHtml(getString(R.string.help_01_04_01)));
		tvhelp05.setText(Html.fromHtml(getString(R.string.help_02_01_03)));
		tvhelp06.setText(Html.fromHtml(getString(R.string.help_02_01_05)));
		tvhelp07.setText(Html.fromHtml(getString(R.string.help_01_01_04)));

		ImageView iv01 = (ImageView) findViewById(R.id.iv_help_01);
		ImageView iv02 = (ImageView) findViewById(R.id.iv_help_02);
		ImageView iv03 = (ImageView) findViewById(R.id.iv_help_03);
		ImageView iv04 = (ImageView) findViewById(R.id.iv_help_04);
		ImageView iv05 = (ImageView) findViewById(R.id.iv_help_05);
		ImageView iv06 = (ImageView) findViewById(R.id.iv_help_06);
		// Only six bodies receive an image; the seventh has text only.
		iv01.setImageResource(getDrawableId("imghelp_1"));
		iv02.setImageResource(getDrawableId("imghelp_2"));
		iv03.setImageResource(getDrawableId("imghelp_3"));
		iv04.setImageResource(getDrawableId("imghelp_4"));
		iv05.setImageResource(getDrawableId("imghelp_5"));
		iv06.setImageResource(getDrawableId("imghelp_6"));
		
		// Every header gets the same listener; the switch on the clicked id picks the index.
		for (int btnId : btnIds) {
			findViewById(btnId).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// hideOthers runs first, so the visibility read below is the state it leaves:
					// ScaleAnimToShow makes a body VISIBLE at once, while ScaleAnimToHide sets
					// GONE only when its animation finishes.
					hideOthers(v);
					// Resets every header's trailing icon to accordion_open before the clicked
					// header's icon is chosen.
					for (TextView tv : tvs) {
						tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
					}
					switch(v.getId()) {
					case R.id.help_01_b:
						// GONE selects accordion_close for this header and any other visibility
						// selects accordion_open; the same rule repeats for indices 1 to 6.
						if (views[0].getVisibility() == View.GONE){
							tvs[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[0].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_02_b:
						if (views[1].getVisibility() == View.GONE){
							tvs[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_03_b:
						if (views[2].getVisibility() == View.GONE){
							tvs[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[2].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_04_b:
						if (views[3].getVisibility() == View.GONE){
							tvs[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[3].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_05_b:
						if (views[4].getVisibility() == View.GONE){
							tvs[4].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[4].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_06_b:
						if (views[5].getVisibility() == View.GONE){
							tvs[5].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[5].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					case R.id.help_07_b:
						if (views[6].getVisibility() == View.GONE){
							tvs[6].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_close, 0);
						} else {
							tvs[6].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accordion_open, 0);
						}
						break;
					}
				}
			});
		}
	}

	/**
	 * Hides the currently open section.
	 */
	private void hideThemAll() {
		
		// With nothing open, nothing is animated.
		if(openLayout != null){
			// Only the body equal to openLayout collapses: Y scales from 1 to 0 over 500 ms, and
			// true makes it GONE at the end. Building the ScaleAnimToHide also clears openLayout.
			if(openLayout == views[0]){
				views[0].startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f, 500,views[0],true));
			}
			if(openLayout == views[1]){
				views[1].startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f, 500,views[1],true));
			}
			if(openLayout == views[2]){
				views[2].startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f, 500,views[2],true));
			}
			if(openLayout == views[3]){
				views[3].startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f, 500,views[3],true));
			}
			if(openLayout == views[4]){
				views[4].startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f, 500,views[4],true));
			}
			if(openLayout == views[5]){
				views[5].startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f, 500,views[5],true));
			}
			if(openLayout == views[6]){
				views[6].startAnimation(new ScaleAnimToHide(1.0f, 1.0f, 1.0f, 0.0f, 500,views[6],true));
			}
		}
		
	}
	
	/**
	 * Hides the open section and shows the one belonging to the clicked header.
	 */
	private void hideOthers(View layoutView) {
		// For the first section the body is made VISIBLE before hideThemAll, but v keeps the
		// earlier value, so the show animation still runs only if the body was not visible before.
		if(layoutView.getId() == R.id.help_01_b){
			int v = views[0].getVisibility();
			if(v != View.VISIBLE){
				views[0].setVisibility(View.VISIBLE) ;
			}
			hideThemAll();
			if(v != View.VISIBLE){
				views[0].startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,views[0]));
			}
		}else if(layoutView.getId() == R.id.help_02_b){
			int v = views[1].getVisibility();
			// Order matters: hideThemAll must run before the ScaleAnimToShow is built, because the
			// hide constructor clears openLayout and the show constructor then sets it to the new
			// body. In reverse order, hideThemAll would collapse the section just opened.
			hideThemAll();
			// A body that was already VISIBLE is not shown again; if it is openLayout, hideThemAll
			// has just collapsed it, so a second tap closes the section.
			if(v != View.VISIBLE){
				views[1].startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,views[1]));
			}
		}else if(layoutView.getId() == R.id.help_03_b){
			int v = views[2].getVisibility();
			hideThemAll();
			if(v != View.VISIBLE){
				views[2].startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,views[2]));
			}
		}else if(layoutView.getId() == R.id.help_04_b){
			int v = views[3].getVisibility();
			hideThemAll();
			if(v != View.VISIBLE){
				views[3].startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,views[3]));
			}
		}else if(layoutView.getId() == R.id.help_05_b){
			int v = views[4].getVisibility();
			hideThemAll();
			if(v != View.VISIBLE){
				views[4].startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,views[4]));
			}
		}else if(layoutView.getId() == R.id.help_06_b){
			int v = views[5].getVisibility();
			hideThemAll();
			if(v != View.VISIBLE){
				views[5].startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,views[5]));
			}
		}else if(layoutView.getId() == R.id.help_07_b){
			int v = views[6].getVisibility();
			hideThemAll();
			if(v != View.VISIBLE){
				views[6].startAnimation(new ScaleAnimToShow(1.0f, 1.0f, 1.0f, 0.0f, 500,views[6]));
			}
		}
	}
	
	/**
	 * Show animation
	 *
	 */
	class ScaleAnimToShow extends ScaleAnimation {
		
		private int mMarginBottomFromY, mMarginBottomToY;
		private LinearLayout.LayoutParams mLayoutParams;
		private View mView;
		
		/**
		 * The parameters are named toX, fromX, toY, fromY and passed on as fromX, toX, fromY, toY,
		 * so the call (1, 1, 1, 0) scales X from 1 to 1 and Y from 0 to 1, growing the body.
		 */
		public ScaleAnimToShow(float toX, float fromX, float toY, float fromY,
				int duration,View view) {
			super(fromX, toX, fromY, toY);
			openLayout = view;
			setDuration(duration);
			mView = view;
			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			// Made VISIBLE here, at construction, so the caller's listener sees the new state
			// before the animation starts.
			mView.setVisibility(View.VISIBLE);
			int height = mView.getHeight();
			mMarginBottomFromY = 0;
			// The margin target is the view's height as read at construction time.
			mMarginBottomToY = height;
			Log.v("CZ", ".................height..."+mMarginBottomToY +" , mMarginBottomFromY...."+mMarginBottomFromY+" , mMarginBottomToY.."+mMarginBottomToY);
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f) {
				// The bottom margin moves from minus the height up to zero: with height 200, time
				// 0.25 gives 50 - 200 = -150, and time 0.5 gives -100. At time 1.0 nothing is
				// written.
				int newMarginBottom = (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime) - mMarginBottomToY;
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);
				// The parent must lay out again for the changed margin to move the views below it.
				mView.getParent().requestLayout();
			} 
		}
	}
	
	/**
	 * Hide animation
	 *
	 */
	class ScaleAnimToHide extends ScaleAnimation {
		private int mMarginBottomFromY, mMarginBottomToY;
		private LinearLayout.LayoutParams mLayoutParams;
		private boolean mVanishAfter = false;
		private View mView;
		public ScaleAnimToHide(float fromX, float toX, float fromY, float toY,
				int durationMillis, View view, boolean vanishAfter) {
			// Unlike ScaleAnimToShow, the arguments pass through in order, so (1, 1, 1, 0) scales
			// Y from 1 to 0.
			super(fromX, toX, fromY, toY);
			setDuration(durationMillis);
			// Clearing openLayout here lets hideOthers construct the next ScaleAnimToShow right
			// after hideThemAll returns.
			openLayout = null;
			mView = view;
			mVanishAfter = vanishAfter;
			mLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			int height = mView.getHeight();
			// Margin endpoints: with fromY 1, height 200 and bottomMargin 0, the start is 200 + 0
			// - 200 = 0; with toY 0 the end is -(0 + 0) - 200 = -200, so the body slides up by its
			// full height.
			mMarginBottomFromY = (int) (height * fromY) + mLayoutParams.bottomMargin - height;
			mMarginBottomToY = (int) (0.0f - (height * toY + mLayoutParams.bottomMargin)) - height;
			Log.v("CZ", "height..."+height +" , mMarginBottomFromY...."+mMarginBottomFromY+" , mMarginBottomToY.."+mMarginBottomToY);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.0f) {
				// Linear interpolation between the endpoints: with 0 and -200, time 0.5 gives
				// -100.
				int newMarginBottom = mMarginBottomFromY + (int) ((mMarginBottomToY - mMarginBottomFromY) * interpolatedTime);
				mLayoutParams.setMargins(mLayoutParams.leftMargin,
						mLayoutParams.topMargin, mLayoutParams.rightMargin,
						newMarginBottom);
				mView.getParent().requestLayout();
			} else {
				// At the end the margin stays as last set, and the view becomes GONE only when
				// vanishAfter is true; hideThemAll always passes true.
				if (mVanishAfter) {
					mView.setVisibility(View.GONE);
				}
			}
		}
	}
}
