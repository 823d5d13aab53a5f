/*
 * Passes the engine's events to the owning VoDPlayerFragment in the order playback needs:
 * preparation leads to rights acquisition, success leads to resume and seek, and render start
 * marks playback as started. Buffering and seek events only toggle the buffering indicator, and
 * events it does not override fall back to NoOpDrmListener.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.player.NoOpDrmListener;
import com.melvero.mca.track.type.PlayerError;

/**
 * The VOD player's playback callbacks, on the UI thread.
 */
final class VodPlaybackCallbacks extends NoOpDrmListener {
    final VoDPlayerFragment fragment;

    VodPlaybackCallbacks(VoDPlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Prepared: the rights of the content are checked next and its tracks offered.
     */
    @Override
    public final void onSourcePrepared() {
        fragment.playerController.acquireRightsIfNeeded();
        fragment.showTrackItems();
    }

    @Override
    public final void onRightsAcquisitionEnded(boolean success) {
        // Only success resumes playback and applies the saved position; a false result leaves the
        // engine as it is.
        if (success) {
            fragment.onRightsAcquired();
        }
    }

    @Override
    public final void onRenderStart() {
        fragment.stateListener.onHasStartedPlaying();
    }

    @Override
    public final void onBufferingStart() {
        fragment.showBuffering();
    }

    @Override
    public final void onBufferingEnd() {
        fragment.hideBuffering();
    }

    @Override
    public final void onSeekEnd() {
        fragment.hideBuffering();
    }

    @Override
    public final void onPlayerError(PlayerError error, String code, boolean fatal, String description) {
        fragment.onPlaybackError(error, code, fatal, description);
    }
}
