package com.melvero.mca.player;

import android.util.Log;

/**
 * Forwards player events to the bridge; every event is dropped when there is no bridge.
 */
final class PlayerEventForwarder implements PlayerEventListener {

	final MediaPlayerController activity;
	
	PlayerEventForwarder(MediaPlayerController activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReady() {
		// Ends any pending seek or resume started by the controller.
		activity.seekPending = false;
		activity.resumePending = false;
		
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new VideoReadyTask(bridge));
		}
	}
	
	@Override
	public final void onStarted() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			// True only if the start comes before onReady clears the flag.
			boolean resumed = activity.resumePending;
			bridge.post(new VideoStartedTask(bridge, resumed));
		}
	}
	
	@Override
	public final void onBufferUpdate(int quality) {
		Log.d(MediaPlayerController.TAG, "[onStreamQualityChanged] " + quality);
		
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new QualityChangedTask(bridge, quality));
		}
	}

	@Override
	public final void onPaused() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new VideoPausedTask(bridge));
		}
	}
	
	@Override
	public final void  onStopped() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new VideoStoppedTask(bridge));
		}
	}
	
	@Override
	public final void onSeek() {
		if (activity.playbackListener != null) {
			activity.playbackListener.refresh();
		}
	}
	
	@Override
	public final void onPlayingChanged(boolean success) {
		if (activity.playbackListener != null) {
			activity.playbackListener.animateLoading(success);
		}
	}

	@Override
	public final void onEnd() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new VideoEndTask(bridge));
		}
	}
}
