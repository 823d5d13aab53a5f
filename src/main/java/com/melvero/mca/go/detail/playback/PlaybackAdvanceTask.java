/*
 * Posted by PlaybackStatusListener after a rights acquisition ends. It starts the next queued
 * validation playback. Once the queue is empty, it instead releases DRM and detaches the player
 * container from the content layout.
 */
package com.melvero.mca.go.detail.playback;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

final class PlaybackAdvanceTask implements Runnable {

	final PlaybackStatusListener listener;

	PlaybackAdvanceTask(PlaybackStatusListener parentListener) {
		listener = parentListener;
	}

	@Override
	public final void run() {
		PlaybackManager parent = listener.manager;
		if (parent.pendingMedia.size() > 0) {
			PendingMedia next = parent.pendingMedia.get(0);
			// The head is removed only after startPlayback returns, so an exception there leaves
			// it queued.
			PlaybackManager.startPlayback(next.layout, next.media,
					next.token);
			parent.pendingMedia.remove(next);
		} else if (PlaybackManager.player != null) {
			PlaybackManager.player.releaseDrm();

			FrameLayout frameLayout = parent.getContentLayout();
			RelativeLayout playerContainer = PlaybackManager.player.playerContainer;
			// The activity may already be collected, or the container may not exist, so both are
			// checked.
			if (frameLayout != null && playerContainer != null) {
				frameLayout.removeView(playerContainer);
			}
		}
	}
}
