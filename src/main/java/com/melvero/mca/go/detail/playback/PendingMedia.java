/*
 * Holds one queued validation playback: the container to play in, the media, the token handed to
 * the player as custom data, and the owning manager.
 */
package com.melvero.mca.go.detail.playback;

import android.widget.RelativeLayout;

import com.melvero.mca.gvpclient.model.Media;

final class PendingMedia {

	final PlaybackManager manager;
	final RelativeLayout layout;
	final Media media;
	final String token;

	public PendingMedia(PlaybackManager parent, final RelativeLayout parentLayout, Media parentMedia, final String customData) {
		manager = parent;
		layout = parentLayout;
		media = parentMedia;
		token = customData;
	}
}
