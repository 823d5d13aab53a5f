package com.melvero.mca.go.common.animations.visibility;

/**
 * Told when a ViewAnimation starts and when it has ended.
 */
public interface AnimationCallback
{
	void onAnimationStart();

	void onAnimationEnd();
}
