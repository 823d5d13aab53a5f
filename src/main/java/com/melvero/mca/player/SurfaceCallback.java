/*
 * Ties the SurfaceView lifecycle to MediaPlayerController. Creation stores the holder, attaches it
 * to the player if one exists and starts playback; size changes are forwarded, and destruction
 * detaches the display.
 */
package com.melvero.mca.player;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final MediaPlayerController player;

	SurfaceCallback(MediaPlayerController mediaPlayerController) {
		this.player = mediaPlayerController;
	}

	public final void surfaceCreated(SurfaceHolder surfaceHolder) {
		String str = MediaPlayerController.TAG;
		this.player.surfaceHolder = surfaceHolder;
		if (this.player.player != null) {
			this.player.player.setDisplay(this.player.surfaceView, this.player.surfaceHolder);
		}
		// Called even when no player is attached yet, so startPlayback sees the new holder either
		// way.
		this.player.startPlayback();
	}

	public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
		String str = MediaPlayerController.TAG;
		new StringBuilder("[SurfaceHolder.Callback.surfaceChanged] ").append(i2).append("x").append(i3);
		SurfaceView surfaceView = this.player.surfaceView;
		// Forwards the width and height, the second and third ints of the callback, to the
		// controller.
		this.player.notifySurfaceChanged(i2, i3);
	}

	public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		String str = MediaPlayerController.TAG;
		this.player.player.setDisplay(null, null);
	}
}
