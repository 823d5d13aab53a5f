package com.melvero.mca.player;

/**
 * Tells the screen that a seek completed.
 */
final class VideoReadyTask implements Runnable {
    final PlayerBridge bridge;

    VideoReadyTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onSeekEnd();
    }
}
