/*
 * Clears the activity's introOverlay reference once the cast introductory overlay is dismissed,
 * reaching the activity through the runnable that built the overlay.
 */
package com.melvero.mca.go.common.activities;

import com.google.android.gms.cast.framework.IntroductoryOverlay.OnOverlayDismissedListener;

final class BaseCastOverlayDismissListener implements OnOverlayDismissedListener {
	final BaseCastOverlayRunnable runnable;
	BaseCastOverlayDismissListener(BaseCastOverlayRunnable runnable) {
		this.runnable = runnable;
	}
	@Override
	public final void onOverlayDismissed() {
		// Release overlay
		this.runnable.activity.introOverlay = null;
	}
}
