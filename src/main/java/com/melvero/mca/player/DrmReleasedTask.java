package com.melvero.mca.player;

/**
 * Tells the screen that the engine was released.
 */
final class DrmReleasedTask implements Runnable {
    final PlayerBridge bridge;

    DrmReleasedTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onDrmRelease();
    }
}
