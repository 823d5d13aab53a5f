/*
 * Ties a visibility animation to the scroll-aware FAB behavior. While the animation runs, the
 * behavior's hidden flag is set. When it ends, the flag is cleared and the button is made
 * clickable.
 */
package com.melvero.mca.go.common.animations;

import android.support.design.widget.FloatingActionButton;

import com.melvero.mca.go.common.animations.visibility.AnimationCallback;

/**
 * Keeps the behavior from starting another show animation while one runs.
 */
final class FabAnimationListener implements AnimationCallback
{
	private final ScrollAwareFABBehavior behavior;
	private final FloatingActionButton fab;

	FabAnimationListener(ScrollAwareFABBehavior behavior, FloatingActionButton fab)
	{
		this.behavior = behavior;
		this.fab = fab;
	}

	@Override
	public void onAnimationStart()
	{
		behavior.hidden = true;
	}

	@Override
	public void onAnimationEnd()
	{
		behavior.hidden = false;
		fab.setClickable(true);
	}
}
