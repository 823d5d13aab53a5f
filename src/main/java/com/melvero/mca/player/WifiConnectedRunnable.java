package com.melvero.mca.player;

/**
 * Tells the screen that the device moved to Wi-Fi.
 */
final class WifiConnectedRunnable implements Runnable {
    final PlayerBridge bridge;

    WifiConnectedRunnable(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onNetworkChanged(false);
    }
}
