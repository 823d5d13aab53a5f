/*
 * Runnable that PlayerEventForwarder posts through the bridge to call onBufferingStart on the
 * bridge's listener.
 */
package com.melvero.mca.player;

/**
 * Tells the screen that buffering started.
 */
final class BufferingStartTask implements Runnable {
    final PlayerBridge bridge;

    BufferingStartTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onBufferingStart();
    }
}
