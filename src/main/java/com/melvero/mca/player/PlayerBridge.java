/*
 * Forwards player events to a PlayerUiListener on the activity's UI thread. Each public method
 * wraps its arguments in a runnable and hands it to post. The activity and listener are weakly
 * held, so events stop once either is collected.
 */
package com.melvero.mca.player;

import android.app.Activity;

import com.melvero.mca.track.type.PlayerError;

import java.lang.ref.WeakReference;

public final class PlayerBridge {
	private WeakReference<Activity> activityRef = null;
	WeakReference<PlayerUiListener> listenerRef = null;

	public PlayerBridge(Activity activity, PlayerUiListener playerUiListener) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.listenerRef = new WeakReference<PlayerUiListener>(playerUiListener);
	}

	public final void animateLoading(boolean z) {
		post(new LoadingRunnable(this, z));
	}

	public final void refresh() {
		post(new RefreshRunnable(this));
	}

	public final void showDrmError(PlayerError playerError, String str, boolean z, String str2) {
		post(new DrmErrorRunnable(this, playerError, str, z, str2));
	}

	public final void notifyReady() {
		post(new ViewRunnable(this));
	}

	public final void showMessage(int i, String str, boolean z) {
		post(new MessageRunnable(this, i, str, z));
	}

	/**
	 * A runnable is dropped, not queued for later, when either reference is already cleared at
	 * posting time.
	 */
	final void post(Runnable runnable) {
		if (this.activityRef.get() != null && this.listenerRef.get() != null) {
			this.activityRef.get().runOnUiThread(runnable);
		}
	}
}
