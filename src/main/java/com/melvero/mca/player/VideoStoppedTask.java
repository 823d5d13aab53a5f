package com.melvero.mca.player;

/**
 * Tells the screen that buffering ended.
 */
final class VideoStoppedTask implements Runnable {
    final PlayerBridge bridge;

    VideoStoppedTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onBufferingEnd();
    }
}
