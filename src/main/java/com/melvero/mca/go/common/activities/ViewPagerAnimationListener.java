/*
 * Animation callback that restarts the filter back drawable's frame animation when an animation
 * starts. At the end it makes the view clickable again and sends a hint to the underlying
 * fragment.
 */
package com.melvero.mca.go.common.activities;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.melvero.mca.go.common.animations.visibility.AnimationCallback;

final class ViewPagerAnimationListener implements AnimationCallback {
	final ViewPagerActivity activity;
	final View view;
	ViewPagerAnimationListener(ViewPagerActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public final void onAnimationStart() {
		AnimationDrawable animation = (AnimationDrawable) this.activity.filterBack.getDrawable();
        // Stopping first makes start replay from the first frame even if the animation was already
        // running.
        animation.stop();
        animation.start();
	}
	@Override
	public final void onAnimationEnd() {
		this.view.setClickable(true);
		this.activity.sendHintToUnderlayingFragment(true);
	}			
}
