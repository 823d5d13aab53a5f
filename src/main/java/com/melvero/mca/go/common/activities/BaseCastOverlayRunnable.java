/*
 * Builds and shows the one-time cast introductory overlay anchored on the activity's media route
 * item, keeping it in introOverlay until the dismiss listener clears it.
 */
package com.melvero.mca.go.common.activities;

import com.google.android.gms.cast.framework.IntroductoryOverlay;

import gt.movistar.go.R;

final class BaseCastOverlayRunnable implements Runnable {
	final BaseActivity activity;
	BaseCastOverlayRunnable(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		this.activity.introOverlay = new IntroductoryOverlay.Builder(this.activity, this.activity.mediaRouteItem)
				.setTitleText(R.string.cast_ftu)
				.setSingleTime()
				.setOnOverlayDismissedListener(new BaseCastOverlayDismissListener(this))
				.build();
		this.activity.introOverlay.show();		
	}
}
