/*
 * Runnable that gives the bitrate fixed at construction to the bridge listener's
 * onStreamQualityChanged.
 */
package com.melvero.mca.player;

/**
 * Tells the screen the new stream bitrate.
 */
final class QualityChangedTask implements Runnable {
    final PlayerBridge bridge;
    /**
     * Passed on in the unit the engine reported.
     */
    final int bitrate;

    QualityChangedTask(PlayerBridge bridge, int bitrate) {
        this.bridge = bridge;
        this.bitrate = bitrate;
    }

    @Override
    public final void run() {
        bridge.listenerRef.get().onStreamQualityChanged(bitrate);
    }
}
