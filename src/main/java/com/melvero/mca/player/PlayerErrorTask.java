package com.melvero.mca.player;

/**
 * Tells the screen that the source is being opened.
 */
final class PlayerErrorTask implements Runnable {
    final PlayerBridge bridge;

    PlayerErrorTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onPreparing();
    }
}
