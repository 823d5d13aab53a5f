package com.melvero.mca.player.core;

import com.melvero.mca.track.type.PlayerError;

/**
 * Playback callbacks a screen receives on the UI thread.
 */
public interface MediaPlayerListener {
    void onRightsAcquisitionEnded(boolean success);
    void onPrepared();
    void onRightsAcquisitionStarted();
    void onRenderStart();
    void onBufferingStart();
    void onStreamQualityChanged(int bitrate);
    void onBufferingEnd();
    /** A video URL was selected: its index, the URL, and whether it is the first selection. */
    void onStatusChanged(int index, String url, boolean first);
    void onPlayerError(PlayerError error, String code, boolean fatal, String description);
    void onPositionChanged();
    void onLiveSeekable();
    /** A seek completed. */
    void onSeekEnd();
    /** The source was opened and started. */
    void onSourceChanged();
    void onDrmStart();
    void onDrmEnd();
}
