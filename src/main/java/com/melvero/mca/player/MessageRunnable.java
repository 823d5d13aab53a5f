/*
 * Hands the selected video URL's index, the URL and the first-selection flag, fixed at
 * construction, to the bridge listener's onStatusChanged when run.
 */
package com.melvero.mca.player;

/**
 * Tells the screen which video URL was selected.
 */
final class MessageRunnable implements Runnable {
    final PlayerBridge bridge;
    final int index;
    final String url;
    final boolean first;

    MessageRunnable(PlayerBridge bridge, int index, String url, boolean first) {
        this.bridge = bridge;
        this.index = index;
        this.url = url;
        this.first = first;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onStatusChanged(index, url, first);
    }
}
