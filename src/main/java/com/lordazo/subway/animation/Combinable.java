/*
 * Contract for animations configured through chained setters that return the Animation. Each one
 * is then either started directly with animate() or handed over as an AnimatorSet so it can be
 * combined with others.
 */
package com.lordazo.subway.animation;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;

public abstract interface Combinable
{
	public abstract Animation setDuration(long duration);

	public abstract Animation setInterpolator(TimeInterpolator interpolator);

	public abstract void animate();

	public abstract long getDuration();

	public abstract AnimatorSet getAnimatorSet();

	public abstract Animation setListener(AnimationListener listener);
}
