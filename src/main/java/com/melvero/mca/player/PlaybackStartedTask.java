package com.melvero.mca.player;

/**
 * Tells the screen that the source was opened and started.
 */
final class PlaybackStartedTask implements Runnable {
    final PlayerBridge bridge;

    PlaybackStartedTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onSourceChanged();
    }
}
