/*
 * Turns engine playback events into tasks posted through the controller's PlayerBridge, which
 * hands them to the screen. playbackListener is read afresh on each event, so events that arrive
 * while it is null are dropped. The seekPending and resumePending flags are shared with the
 * controller: onSeekComplete clears both, and onRenderStart reads resumePending to tell a resume
 * from a first render. License-request and rights-ended events call bridge methods directly
 * instead of posting a task.
 */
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
	public final void onSeekComplete() {
		// Ends any pending seek or resume started by the controller.
		activity.seekPending = false;
		activity.resumePending = false;
		
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new SeekCompleteTask(bridge));
		}
	}
	
	@Override
	public final void onRenderStart() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			// True only if the start comes before onSeekComplete clears the flag.
			boolean resumed = activity.resumePending;
			bridge.post(new VideoStartedTask(bridge, resumed));
		}
	}
	
	@Override
	public final void onBitrateChanged(int quality) {
		// Logged before the null check, so bitrate changes show in the log even when there is no
		// bridge.
		Log.d(MediaPlayerController.TAG, "[onStreamQualityChanged] " + quality);
		
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new QualityChangedTask(bridge, quality));
		}
	}

	@Override
	public final void onBufferingStart() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new BufferingStartTask(bridge));
		}
	}
	
	@Override
	public final void  onBufferingEnd() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new BufferingEndTask(bridge));
		}
	}
	
	@Override
	public final void onLicenseRequest() {
		if (activity.playbackListener != null) {
			// No task is posted here; refresh runs on whatever thread delivered the engine event.
			activity.playbackListener.refresh();
		}
	}
	
	@Override
	public final void onRightsAcquisitionEnded(boolean success) {
		if (activity.playbackListener != null) {
			activity.playbackListener.animateLoading(success);
		}
	}

	@Override
	public final void onLiveSeekable() {
		if (activity.playbackListener != null) {
			PlayerBridge bridge = activity.playbackListener;
			bridge.post(new LiveSeekableTask(bridge));
		}
	}
}
