/*
 * Gives PlaybackManager a player listener base in which every callback declared here is empty, so
 * a subclass overrides only the events it cares about. The constructor stores the owning manager.
 * Six callbacks are final: onPrepared, onStatusChanged, onPlayerError, onPositionChanged,
 * onLiveSeekable and onSeekEnd. A subclass such as PlaybackStatusListener therefore cannot react
 * to those events.
 */
package com.melvero.mca.go.detail.playback;

import com.melvero.mca.player.core.MediaPlayerListener;
import com.melvero.mca.player.NoOpDrmListener;
import com.melvero.mca.track.type.PlayerError;

/**
 * Player listener whose callbacks do nothing by default.
 */
class BasePlaybackListener extends NoOpDrmListener implements MediaPlayerListener {

	/**
	 * The owning manager, set once by the constructor. PlaybackStatusListener keeps its own field
	 * holding the same reference.
	 */
	final PlaybackManager manager;

	BasePlaybackListener(PlaybackManager parent) {
		manager = parent;
	}


	@Override
	public void onRightsAcquisitionEnded(boolean success) {
	}


	@Override
	public final void onPrepared() {
    }


	@Override
	public void onRightsAcquisitionStarted() {
	}


	@Override
	public void onRenderStart() {
	}


	@Override
	public void onBufferingStart() {
	}


	@Override
	public void onStreamQualityChanged(int quality) {
	}


	@Override
	public void onBufferingEnd() {
	}


	@Override
	public final void onStatusChanged(int index, String url, boolean first) {
	}


	@Override
	public final void onPlayerError(PlayerError error, String code, boolean fatal, String message) {
	}


	@Override
	public final void onPositionChanged() {
	}


	@Override
	public final void onLiveSeekable() {
	}


	@Override
	public final void onSeekEnd() {
	}

	@Override
	public void onSourceChanged() {
	}


	@Override
	public void onDrmStart() {
	}


	@Override
	public void onDrmEnd() {
	}
}
