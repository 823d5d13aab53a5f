/*
 * Hides the shadow overlay view when the watched view detaches from its window; attaching does
 * nothing.
 */
package com.melvero.mca.go.common.activities;

import android.view.View;

import gt.movistar.go.R;

final class BaseShadowDetachListener implements View.OnAttachStateChangeListener {
	final BaseActivity activity;
	BaseShadowDetachListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onViewAttachedToWindow(View v) {
	}
	@Override
	public final void onViewDetachedFromWindow(View v) {
		// Finds the shadow by id in the activity, not in the detached view.
		this.activity.findViewById(R.id.shadow_fragment).setVisibility(View.GONE);
	}	
}
