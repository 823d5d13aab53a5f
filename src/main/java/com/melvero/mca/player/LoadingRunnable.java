/*
 * Runnable that passes the success flag fixed at construction to the bridge listener's
 * onRightsAcquisitionEnded when it runs.
 */
package com.melvero.mca.player;

/**
 * Tells the screen that rights acquisition ended.
 */
final class LoadingRunnable implements Runnable {
    final PlayerBridge bridge;
    final boolean success;

    LoadingRunnable(PlayerBridge bridge, boolean success) {
        this.bridge = bridge;
        this.success = success;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onRightsAcquisitionEnded(success);
    }
}
