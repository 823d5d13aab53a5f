package com.melvero.mca.player;

/**
 * Tells the screen that DRM setup starts.
 */
final class PlaybackStartingTask implements Runnable {
    final PlayerBridge bridge;

    PlaybackStartingTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onDrmStart();
    }
}
