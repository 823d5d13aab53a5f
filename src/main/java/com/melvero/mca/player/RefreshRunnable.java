package com.melvero.mca.player;

/**
 * Tells the screen that rights acquisition started.
 */
final class RefreshRunnable implements Runnable {
    final PlayerBridge bridge;

    RefreshRunnable(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onRightsAcquisitionStarted();
    }
}
