package com.melvero.mca.player;

/**
 * Tells the screen that the source is being opened.
 */
final class PreparingTask implements Runnable {
    final PlayerBridge bridge;

    PreparingTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onPreparing();
    }
}
