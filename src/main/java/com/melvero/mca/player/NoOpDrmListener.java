/*
 * Empty implementation of both DrmListener and PlayerListener, with PlayerListener's parents
 * PlayerUiListener and MediaPlayerListener, so one object can receive engine status and screen
 * callbacks while overriding only a few. Every method has an empty body, and onError, the only
 * method with a result, returns false. A method declared by both interfaces, such as onStopped or
 * onRightsAcquisitionEnded, has one body that serves both.
 */
package com.melvero.mca.player;

import com.melvero.mca.track.type.PlayerError;

/**
 * A listener that ignores every callback; subclasses override the ones they need.
 */
public class NoOpDrmListener implements DrmListener, PlayerListener {
    @Override public void onStopped() { }
    @Override public void onDrmInit(boolean success) { }
    @Override public void onDrmPrepared(boolean success, String mediaUrl) { }
    /**
     * Subclasses that claim an error return true here; this default returns false for every error.
     */
    @Override public boolean onError(PlayerError error, String errorType, String mediaUrl, boolean fatal, String description) { return false; }
    @Override public void onSourcePrepared() { }
    @Override public void onPreparing() { }
    @Override public void onDrmRelease() { }
    @Override public void onSubtitleDownloaded(String filePath) { }
    @Override public void onRightsAcquisitionStarted() { }
    @Override public void onRightsAcquisitionEnded(boolean success) { }
    @Override public void onNetworkChanged(boolean mobile) { }
    @Override public void onPrepared() { }
    @Override public void onRenderStart() { }
    @Override public void onBufferingStart() { }
    @Override public void onStreamQualityChanged(int bitrate) { }
    @Override public void onBufferingEnd() { }
    @Override public void onStatusChanged(int index, String url, boolean first) { }
    @Override public void onPlayerError(PlayerError error, String code, boolean fatal, String description) { }
    @Override public void onPositionChanged() { }
    @Override public void onLiveSeekable() { }
    @Override public void onSeekEnd() { }
    @Override public void onSourceChanged() { }
    @Override public void onDrmStart() { }
    @Override public void onDrmEnd() { }
}
