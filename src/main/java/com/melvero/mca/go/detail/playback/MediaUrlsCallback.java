/*
 * Waits for a GVP session, then collects the ids of the medias. For movie playbacks only, it sends
 * one media URL request and hands the reply to MediaUrlResponseCallback. Other playback types and
 * session failures end without any request, so no validation playback follows.
 */
package com.melvero.mca.go.detail.playback;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.media.url.GLGetMediaURLRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.player.track.type.PlaybackType;

import java.util.ArrayList;
import java.util.List;

public final class MediaUrlsCallback implements SessionCallback {

	final PlaybackManager manager;
	final long mediaId;
	final boolean flag;
	final PlaybackType type;
	final List medias;
	final List mediaList;

	public MediaUrlsCallback(PlaybackManager parent, long mediaId, PlaybackType type, List medias, List mediaList) {
		manager = parent;
		this.mediaId = mediaId;
		// flag is always true here, so MediaUrlResponseCallback prepares playbacks only when
		// mediaList starts with a movie.
		flag = true;
		this.type = type;
		this.medias = medias;
		this.mediaList = mediaList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onNewSession(GvpSession session) {
		List<Long> mediaIds = new ArrayList<Long>();
		// Each element of medias must be a Video, or the loop throws ClassCastException.
		for (Video media : (List<Video>) medias) mediaIds.add(media.getId());

		// mediaId is sent together with the collected media ids. They are also kept for the reply,
		// which pairs URLs with medias in the same order.
		if (type == PlaybackType.MOVIE) {
			new StringBuilder("[getMediaUrls] getting URLs for movie: ").append(mediaId).append(" medias: ").append(mediaIds);
			GvpRequest request = new GLGetMediaURLRequest(session, mediaId, mediaIds);
			GvpRequestListener listener = new MediaUrlResponseCallback(manager, medias, mediaIds, mediaId, mediaList, flag);
			GVPClient.execute(request, listener, 60000L);
		}
	}

	@Override
	public final void onSessionRequestFailure(ApiException exception) {
		// Session errors are ignored
	}
}
