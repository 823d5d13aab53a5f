package com.melvero.mca.player;

import com.melvero.mca.track.type.PlayerError;

/**
 * Status of the DRM operations and the engine, as PlayerStatusListener receives it for the
 * controller.
 */
public interface DrmListener {
    /** Playback stopped or completed. */
    void onStopped();
    void onDrmInit(boolean success);
    void onDrmPrepared(boolean success, String mediaUrl);
    /** An error for mediaUrl; only errors of the selected URL count. */
    boolean onError(PlayerError error, String errorType, String mediaUrl, boolean fatal, String description);
    /** The source is open and prepared. */
    void onSourcePrepared();
    /** The source is being opened. */
    void onPreparing();
    void onDrmRelease();
    /** A subtitle file was downloaded to filePath, or null on failure. */
    void onSubtitleDownloaded(String filePath);
    void onRightsAcquisitionStarted();
    /** Rights acquisition ended, successfully or not. */
    void onRightsAcquisitionEnded(boolean success);
}
