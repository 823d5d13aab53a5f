/*
 * A Runnable that, when run, calls onBufferingEnd on the listener held in the bridge's
 * listenerRef.
 */
package com.melvero.mca.player;

/**
 * Tells the screen that buffering ended.
 */
final class BufferingEndTask implements Runnable {
    final PlayerBridge bridge;

    BufferingEndTask(PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        // If get() returns null, this throws NullPointerException.
        bridge.listenerRef.get().onBufferingEnd();
    }
}
