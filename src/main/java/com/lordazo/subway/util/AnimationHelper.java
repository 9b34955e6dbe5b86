/*
 * Provides the app's view animations from one shared instance: frame-by-frame drawables built from
 * resources, horizontal and vertical slides done with ObjectAnimator on translationX or
 * translationY, XML tween animations for the talk buttons, an endless scale pulse and a free
 * horizontal move. get must run before getAnimationDrawable or upTalkBtns, since both read the
 * stored context. Slide distances come from the view's current width or height, so a view that has
 * not been laid out yet reports 0 and does not move. Each call builds and starts a new animator at
 * once.
 */
package com.lordazo.subway.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.lordazo.subway.R;

public class AnimationHelper {
	private static AnimationHelper instance = null;
	private static Context mCtx;
	private final int INTEVAL = 200;

	/**
	 * Double-checked locking creates the single instance; only the context from the very first
	 * call is stored, and the $ctx passed on later calls is ignored.
	 */
	public static AnimationHelper get(Context $ctx) {
		if (instance == null) {
			synchronized (AnimationHelper.class) {
				if(instance==null){
					instance = new AnimationHelper();
					mCtx = $ctx;
				}
			}
		}
		return instance;
	}

	/**
	 * Every resource becomes one frame shown for inteval milliseconds, in array order; an empty
	 * array gives a drawable with no frames, and the caller must attach and start it.
	 */
	public AnimationDrawable getAnimationDrawable(int[] drawables, int inteval) {

		AnimationDrawable animation = new AnimationDrawable();
		for (int res : drawables) {
			animation.addFrame(mCtx.getResources().getDrawable(res), inteval);
		}

		return animation;
	}

	/**
	 * True slides the view in from its right edge: translationX goes from its width to 0, for
	 * example 300 to 0 over 500 ms. False slides it back out to +width.
	 */
	public void open(boolean isGo, View mover) {
		if (isGo) {
			ObjectAnimator transLeft = ObjectAnimator.ofFloat(mover,
					"translationX", mover.getWidth(), 0);
			transLeft.setInterpolator(new AccelerateDecelerateInterpolator());
			transLeft.setDuration(500).start();
		} else {
			ObjectAnimator transLeft = ObjectAnimator.ofFloat(mover,
					"translationX", 0, mover.getWidth());
			transLeft.setInterpolator(new AccelerateDecelerateInterpolator());
			transLeft.setDuration(500).start();
		}
	}

	/**
	 * Mirrors open on the left side: true brings the view in from -width to 0, and false pushes it
	 * out to -width.
	 */
	public void goLeft(boolean isGoLeft, View mover) {
		if (isGoLeft) {
			ObjectAnimator transLeft = ObjectAnimator.ofFloat(mover,
					"translationX", -mover.getWidth(), 0);
			transLeft.setInterpolator(new AccelerateDecelerateInterpolator());
			transLeft.setDuration(500).start();
		} else {
			ObjectAnimator transLeft = ObjectAnimator.ofFloat(mover,
					"translationX", 0, -mover.getWidth());
			transLeft.setInterpolator(new AccelerateDecelerateInterpolator());
			transLeft.setDuration(500).start();
		}
	}

	/**
	 * True lifts the view up by its own height in 300 ms, leaving it above its place. False drops
	 * it from -height back to 0 in 500 ms; the attached listener does nothing.
	 */
	public void noticeupDown(boolean isUpDown, View mover) {
		if (isUpDown) {
			ObjectAnimator transUpDown = ObjectAnimator.ofFloat(mover,
					"translationY", 0, -mover.getHeight());
			transUpDown.setDuration(300);
			transUpDown.start();
		} else {
			ObjectAnimator transUpDown = ObjectAnimator.ofFloat(mover,
					"translationY", -mover.getHeight(), 0);
			transUpDown.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
			transUpDown.setDuration(500).start();
		}
	}

	/**
	 * The travel distance comes from sheetView's height, not mover's, so mover can be pushed clear
	 * of a taller or shorter sheet.
	 */
	public void upDown(boolean isUpDown, View mover, View sheetView) {
		if (isUpDown) {
			ObjectAnimator transUpDown = ObjectAnimator.ofFloat(mover,
					"translationY", sheetView.getHeight(), 0);
			transUpDown.setDuration(300);
			transUpDown.start();
		} else {
			ObjectAnimator transUpDown = ObjectAnimator.ofFloat(mover,
					"translationY", 0, sheetView.getHeight());
			transUpDown.setDuration(500).start();
		}
	}

	/**
	 * True rises from one own height below to its place in 300 ms; false sinks by the same height
	 * in 500 ms.
	 */
	public void upDown(boolean isUpDown, View mover) {
		if (isUpDown) {
			ObjectAnimator transUpDown = ObjectAnimator.ofFloat(mover,
					"translationY", mover.getHeight(), 0);
			transUpDown.setDuration(300);
			transUpDown.start();
		} else {
			ObjectAnimator transUpDown = ObjectAnimator.ofFloat(mover,
					"translationY", 0, mover.getHeight());
			transUpDown.setDuration(500).start();
		}
	}
	/**
	 * Both ends are shifted by top. For example, height 200 and top 50 gives 250 to 50 on the way
	 * up and 50 to 250 on the way down.
	 */
	public void upDown(boolean isUpDown, View mover,int top) {
		if (isUpDown) {
			ObjectAnimator transUpDown = ObjectAnimator.ofFloat(mover,
					"translationY", mover.getHeight()+top, 0+top);
			transUpDown.setDuration(300);
			transUpDown.start();
		} else {
			ObjectAnimator transUpDown = ObjectAnimator.ofFloat(mover,
					"translationY", 0+top, mover.getHeight()+top);
			transUpDown.setDuration(500).start();
		}
	}
	
	/**
	 * These are tween animations, so they change only where the view is drawn, not its layout
	 * position. On the way down, the end callback hides the parent, which must be a RelativeLayout
	 * for the cast to work; the up branch does not make that parent visible again.
	 */
	public void upTalkBtns(boolean isUpDown, View mover) {
		if (isUpDown) {
			Animation anim = AnimationUtils.loadAnimation(mCtx,
					R.anim.anim_up_talk_btns);
			mover.startAnimation(anim);
		} else {
			Animation animdd = AnimationUtils.loadAnimation(mCtx,
					R.anim.anim_down_talk_btns);
			animdd.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// hide the whole button container once it has slid down
					((RelativeLayout)mover.getParent()).setVisibility(View.INVISIBLE);
				}
			});
			mover.startAnimation(animdd);
		}
	}

	/**
	 * Scales from the current scale to 0.1 over 1 s, then back to 1.0 over 1 s, and repeats. The
	 * listeners sit only on the X animators, which share their duration with the Y animators.
	 */
	public void zooming(View mover) {
		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(mover, "scaleX",
				0.1f);
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(mover, "scaleY",
				0.1f);
		ObjectAnimator scaleUpX = ObjectAnimator
				.ofFloat(mover, "scaleX", 1.0f);
		ObjectAnimator scaleUpY = ObjectAnimator
				.ofFloat(mover, "scaleY", 1.0f);

		scaleDownX.setDuration(1000);
		scaleDownY.setDuration(1000);

		scaleUpX.setDuration(1000);
		scaleUpY.setDuration(1000);

		final AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.play(scaleDownX).with(scaleDownY);

		final AnimatorSet scaleUp = new AnimatorSet();
		scaleUp.play(scaleUpX).with(scaleUpY);

		// each set starts the other when it ends, so the view pulses endlessly
		scaleDownX.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				scaleUp.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		scaleUpX.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				scaleDown.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		scaleDown.start();
	}
	
	/**
	 * No duration is set, so the animator's default is used; fromX and toX are absolute
	 * translation values in pixels.
	 */
	public void move(View mover,float fromX,float toX){
		ObjectAnimator transLeft = ObjectAnimator.ofFloat(mover,
				"translationX", fromX, toX);
		transLeft.setInterpolator(new AccelerateDecelerateInterpolator());
		transLeft.start();
	}
}
