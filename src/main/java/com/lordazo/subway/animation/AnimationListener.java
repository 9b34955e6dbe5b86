/*
 * Callback fired once an Animation finishes, handing that animation back.
 */
package com.lordazo.subway.animation;

public interface AnimationListener
{
	public void onAnimationEnd(Animation animator);
}
