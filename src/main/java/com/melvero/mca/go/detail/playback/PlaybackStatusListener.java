/*
 * Drives the validation sequence from player callbacks. onSourcePrepared asks the shared player to
 * acquire rights. onRightsAcquisitionEnded then schedules PlaybackAdvanceTask one second later,
 * which starts the next queued media or tears down. The remaining callbacks only report an event,
 * build a message, or do nothing. None of them but onRightsAcquisitionEnded touches the queue.
 */
package com.melvero.mca.go.detail.playback;

import android.os.Handler;

import com.melvero.mca.go.actions.PlayerEventType;
import com.melvero.mca.track.type.PlayerError;

/**
 * Player callbacks for the hidden validation playbacks. Most report a player event, and
 * onRightsAcquisitionEnded also advances the validation queue.
 */
final class PlaybackStatusListener extends BasePlaybackListener {

	/**
	 * Holds the same reference as the base class field, which this one hides. PlaybackAdvanceTask
	 * reads this field.
	 */
	final PlaybackManager manager;

	PlaybackStatusListener(PlaybackManager parent) {
		super(parent);
		manager = parent;
	}


    @Override
    public final void onRightsAcquisitionEnded(boolean success) {
        new StringBuilder("[PlayabilityDumbGVPPlayerStatusListener.onAcquireRightsEnd] ").append(manager.pendingMedia.size())
                .append("(").append(PlaybackManager.player).append(")");

        PlayerEventType event = PlayerEventType.LICENSE_END;
        PlaybackManager.reportPlayerEvent();
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // Looper thread. The 1000 ms delay runs the advance after this callback has returned. The
        // advance is scheduled whether success is true or false.
        new Handler().postDelayed(new PlaybackAdvanceTask(this), 1000);
    }


    @Override
    public final void onRightsAcquisitionStarted() {
        PlayerEventType event = PlayerEventType.LICENSE_START;
        PlaybackManager.reportPlayerEvent();
    }


    @Override
    public final void onBufferingEnd() {
        PlayerEventType event = PlayerEventType.BUFFERING_END;
        PlaybackManager.reportPlayerEvent();
    }


    @Override
    public final void onBufferingStart() {
        PlayerEventType event = PlayerEventType.BUFFERING_START;
        PlaybackManager.reportPlayerEvent();
    }


    @Override
    public final void onDrmStart() {
        PlayerEventType event = PlayerEventType.DRM_START;
        PlaybackManager.reportPlayerEvent();
    }


    @Override
    public final void onDrmEnd() {
        PlayerEventType event = PlayerEventType.DRM_END;
        PlaybackManager.reportPlayerEvent();
    }


    @Override
    public final void onSourceChanged() {
    }


    @Override
    public final void onRenderStart() {
        PlayerEventType event = PlayerEventType.RENDER_START;
        PlaybackManager.reportPlayerEvent();
    }


    @Override
    public final void onStreamQualityChanged(int quality) {
        PlayerEventType event = PlayerEventType.STREAM_QUALITY_CHANGED;
        PlaybackManager.reportPlayerEvent();
    }


    @Override
    public final void onStopped() {
    }


    @Override
    public final void onDrmPrepared(boolean isSuccess, String message) {
        // The message is built from the outcome only; a failed DRM preparation does not change the
        // queue.
        new StringBuilder("[PlayabilityDumbGVPPlayerStatusListener.onDRMPrepared] ")
                .append(isSuccess ? "successful" : "UNSUCCESSFUL").append(" DRM validation for ").append(message);
    }


    @Override
    public final void onPreparing() {
        PlayerEventType event = PlayerEventType.PREPARE_START;
        PlaybackManager.reportPlayerEvent();
    }


    @Override
    public final boolean onError(PlayerError error, String errorType, String mediaUrl, boolean fatal, String description) {
        new StringBuilder("[PlayabilityDumbGVPPlayerStatusListener.onError] ").append(error);

        // Every error returns false and leaves pendingMedia as it is.
        return false;
    }


    @Override
    public final void onSourcePrepared() {
        // player is not null-checked. This listener is only handed to the player that getInstance
        // assigns to that field.
        PlayerEventType event = PlayerEventType.PREPARE_END;
        PlaybackManager.reportPlayerEvent();

        // Acts on the shared static player, which every user of PlaybackManager shares.
        PlaybackManager.player.acquireRightsIfNeeded();
    }

    @Override
    public final void onDrmRelease() {
    }

}
