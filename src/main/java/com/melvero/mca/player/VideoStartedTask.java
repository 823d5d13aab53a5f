package com.melvero.mca.player;

/**
 * Tells the screen that rendering started. A start that ends a seek or resume is not a new render
 * start and is not reported.
 */
final class VideoStartedTask implements Runnable {
    final PlayerBridge bridge;
    final boolean resumed;

    VideoStartedTask(PlayerBridge bridge, boolean resumed) {
        this.bridge = bridge;
        this.resumed = resumed;
    }

    @Override
    public final void run() {
        if (!resumed) {
            bridge.listenerRef.get().onRenderStart();
        }
    }
}
