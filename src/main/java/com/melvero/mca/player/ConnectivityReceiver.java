/*
 * Reacts to connectivity broadcasts for MediaPlayerController by posting a runnable to its
 * playbackListener when a Wi-Fi or mobile network becomes connected. Other network types,
 * disconnections and a missing playbackListener are ignored.
 */
package com.melvero.mca.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {
	final MediaPlayerController player;

	ConnectivityReceiver(MediaPlayerController mediaPlayerController) {
		this.player = mediaPlayerController;
	}

	public final void onReceive(Context context, Intent intent) {
		boolean stickyBroadcast = isInitialStickyBroadcast();
		String str = MediaPlayerController.TAG;
		"[BroadcastReceiver.onReceive ConnectivityReceiver] stickyBroadcast: ".concat(String.valueOf(stickyBroadcast));
		// The initial sticky broadcast replays the current state at registration rather than a
		// change, so it is skipped.
		if (stickyBroadcast || intent == null) {
			return;
		}
		NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		if (networkInfo == null || !networkInfo.isConnected() || this.player.playbackListener == null) {
			String str2 = MediaPlayerController.TAG;
			return;
		}
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			String str3 = MediaPlayerController.TAG;
			this.player.playbackListener.post(new WifiConnectedRunnable(this.player.playbackListener));
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			String str4 = MediaPlayerController.TAG;
			// Only the mobile path clears the controller's buffering timestamps before posting.
			this.player.clearBufferingTimestamps();
			this.player.playbackListener.post(new MobileConnectedRunnable(this.player.playbackListener));
		}
	}
}
