package com.melvero.mca.player;

/**
 * Tells the screen that buffering started.
 */
final class VideoPausedTask implements Runnable {
    final PlayerBridge bridge;

    VideoPausedTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onBufferingStart();
    }
}
