package com.melvero.mca.player;

import android.app.Activity;

import com.melvero.mca.track.type.PlayerError;

import java.lang.ref.WeakReference;

/**
 * Moves player events onto the activity's UI thread; weak references keep the activity and
 * listener collectable.
 */
public final class PlayerBridge {
	private WeakReference<Activity> activityRef = null;
	WeakReference<PlayerUiListener> listenerRef = null;

	public PlayerBridge(Activity activity, PlayerUiListener playerUiListener) {
		this.activityRef = new WeakReference<Activity>(activity);
		this.listenerRef = new WeakReference<PlayerUiListener>(playerUiListener);
	}

	public final void setLoading(boolean z) {
		postToUi(new LoadingRunnable(this, z));
	}

	public final void refresh() {
		postToUi(new RefreshRunnable(this));
	}

	public final void showDrmError(PlayerError playerError, String str, boolean z, String str2) {
		postToUi(new DrmErrorRunnable(this, playerError, str, z, str2));
	}

	public final void notifyReady() {
		postToUi(new ViewRunnable(this));
	}

	public final void showMessage(int i, String str, boolean z) {
		postToUi(new MessageRunnable(this, i, str, z));
	}

	/**
	 * If either the activity or the listener has been collected, the runnable is dropped and the
	 * caller is not told.
	 */
	final void postToUi(Runnable runnable) {
		if (this.activityRef.get() != null && this.listenerRef.get() != null) {
			this.activityRef.get().runOnUiThread(runnable);
		}
	}
}
