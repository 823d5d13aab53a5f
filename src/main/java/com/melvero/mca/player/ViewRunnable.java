/*
 * Runs on the UI thread from PlayerBridge.notifyReady and calls the bridge listener's
 * onSourcePrepared.
 */
package com.melvero.mca.player;

final class ViewRunnable implements Runnable {
	final PlayerBridge bridge;

	ViewRunnable(PlayerBridge playerBridge) {
		this.bridge = playerBridge;
	}

	public final void run() {
		this.bridge.listenerRef.get().onSourcePrepared();
	}
}
