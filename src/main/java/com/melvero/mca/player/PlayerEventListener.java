package com.melvero.mca.player;

/**
 * Engine playback events, received by PlayerEventForwarder for the controller.
 */
public interface PlayerEventListener {
    /** A seek completed. */
    void onReady();
    /** The first video frame was rendered. */
    void onStarted();
    /** The stream bitrate changed. */
    void onBufferUpdate(int bitrate);
    /** Buffering started. */
    void onPaused();
    /** Buffering ended. */
    void onStopped();
    /** Rights acquisition is about to request a licence. */
    void onSeek();
    /** Rights acquisition finished, successfully or not. */
    void onPlayingChanged(boolean success);
    /** The live stream became seekable. */
    void onEnd();
}
