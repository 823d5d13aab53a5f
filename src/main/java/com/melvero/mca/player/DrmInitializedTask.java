package com.melvero.mca.player;

/**
 * Tells the screen that DRM setup ended.
 */
final class DrmInitializedTask implements Runnable {
    final PlayerBridge bridge;

    DrmInitializedTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onDrmEnd();
    }
}
