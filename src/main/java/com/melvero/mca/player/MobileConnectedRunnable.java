package com.melvero.mca.player;

/**
 * Tells the screen that the device moved to mobile data.
 */
final class MobileConnectedRunnable implements Runnable {
    final PlayerBridge bridge;

    MobileConnectedRunnable(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onNetworkChanged(true);
    }
}
