package com.melvero.mca.player;

/**
 * Tells the screen that the live stream became seekable.
 */
final class LiveSeekableTask implements Runnable {
    final PlayerBridge bridge;

    LiveSeekableTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onLiveSeekable();
    }
}
