package com.melvero.mca.player;

/**
 * Engine playback events, received by PlayerEventForwarder for the controller.
 */
public interface PlayerEventListener {
    void onSeekComplete();
    /** The first video frame was rendered. */
    void onRenderStart();
    void onBitrateChanged(int bitrate);
    void onBufferingStart();
    void onBufferingEnd();
    /** Rights acquisition is about to request a licence. */
    void onLicenseRequest();
    /** Rights acquisition finished, successfully or not. */
    void onRightsAcquisitionEnded(boolean success);
    void onLiveSeekable();
}
