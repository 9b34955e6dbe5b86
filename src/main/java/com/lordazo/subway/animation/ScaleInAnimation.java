/*
 * Grows a view from zero to full scale on both axes at once, with an overshoot bounce by default.
 * Interpolator, duration and listener live in fields set through chained setters. getAnimatorSet
 * reads those fields to build a new AnimatorSet on each call, and animate only starts that set.
 * The listener is looked up when the set ends rather than when it is built, so it can still be
 * replaced while the animation runs.
 */
package com.lordazo.subway.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class ScaleInAnimation extends Animation implements Combinable
{
	
	TimeInterpolator interpolator;
	long duration;
	AnimationListener listener;
	
	public ScaleInAnimation(View target)
	{
		this.view = target;
		// set default interpolator
		interpolator = new OvershootInterpolator(3.0f);
		duration = 500;
		listener = null;
	}

	public void animate()
	{
		getAnimatorSet().start();
	}

	public AnimatorSet getAnimatorSet()
	{
		// The view is shrunk to zero and made visible as soon as the set is built, before any
		// start. Calling this without starting the set leaves the view at size zero.
		view.setScaleX(0);
		view.setScaleY(0);
		view.setVisibility(View.VISIBLE);
		
		AnimatorSet finalSet = new AnimatorSet();
		finalSet.playTogether(
			ObjectAnimator.ofFloat(view, View.SCALE_X, 1),
			ObjectAnimator.ofFloat(view, View.SCALE_Y, 1)
		);
	
		finalSet.setInterpolator(interpolator);
		finalSet.setDuration(duration);
		
		finalSet.addListener(new AnimatorListenerAdapter()
		{
			public void onAnimationEnd(Animator animation) 
			{
				if(getListener()!=null)
					getListener().onAnimationEnd(ScaleInAnimation.this);
			}
		});
		return finalSet;
	}

	public TimeInterpolator getInterpolator()
	{
		return interpolator;
	}

	public ScaleInAnimation setInterpolator(TimeInterpolator interpolator)
	{
		this.interpolator = interpolator;
		return this;
	}

	public long getDuration()
	{
		return duration;
	}

	public ScaleInAnimation setDuration(long duration)
	{
		this.duration = duration;
		return this;
	}

	public AnimationListener getListener()
	{
		return listener;
	}

	public ScaleInAnimation setListener(AnimationListener listener)
	{
		this.listener = listener;
		return this;
	}
	
}
