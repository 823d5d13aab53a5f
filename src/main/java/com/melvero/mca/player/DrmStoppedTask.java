/*
 * Runnable that calls onStopped on the bridge's current listener when it runs.
 */
package com.melvero.mca.player;

/**
 * Tells the screen that playback stopped.
 */
final class DrmStoppedTask implements Runnable {
    final PlayerBridge bridge;

    DrmStoppedTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onStopped();
    }
}
