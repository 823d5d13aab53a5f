package com.melvero.mca.player;

/**
 * Tells the screen that a seek completed.
 */
final class SeekCompleteTask implements Runnable {
    final PlayerBridge bridge;

    SeekCompleteTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onSeekEnd();
    }
}
