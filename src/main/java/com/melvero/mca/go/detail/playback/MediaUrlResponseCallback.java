/*
 * Handles the reply to the media URL request sent by MediaUrlsCallback. On success it pairs the
 * returned URLs with the requested medias by position and writes each URL into its Media. It then
 * may ask PlaybackManager to prepare hidden validation playbacks for mediaList. Every outcome
 * reports a player event first. A null, empty or size-mismatched reply ends without touching any
 * Media.
 */
package com.melvero.mca.go.detail.playback;

import com.melvero.mca.go.actions.PlayerEventType;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class MediaUrlResponseCallback extends GvpRequestListener {

	final PlaybackManager manager;
	final List medias;
	final List mediaIds;
	final long mediaId;
	final List mediaList;
	/**
	 * When false, preparation runs whatever the type of the first media in mediaList.
	 */
	final boolean flag;

	MediaUrlResponseCallback(PlaybackManager parent, List medias, List mediaIds, long mediaId, List mediaList, boolean flag) {
		manager = parent;
		this.medias = medias;
		this.mediaIds = mediaIds;
		this.mediaId = mediaId;
		this.mediaList = mediaList;
		this.flag = flag;
	}

	@Override
	public final void onGvpRequestSuccess(Object response) {
		List mediaUrls = (List)response;
		
		PlayerEventType event = PlayerEventType.GET_MEDIA_URL_END;
		PlaybackManager.reportPlayerEvent();

		if (mediaUrls == null || mediaUrls.isEmpty()) {
			PlayerEventType endEvent = PlayerEventType.GET_MEDIA_URL_END;
			PlaybackManager.reportPlayerEvent();
			return;
		}

		// Pairing is positional: the i-th URL goes to the i-th requested media, so the reply must
		// keep the order of medias. For example, 3 medias and 3 URLs set all three, while 3 medias
		// and 2 URLs set none.
		if (mediaUrls.size() == medias.size()) {
            new StringBuilder("[getMediaUrls.onGvpRequestSuccess] setting URLs for medias: ").append(mediaIds);
            for (int i = 0; i < mediaUrls.size(); i++) {
                MediaUrl mediaUrl = (MediaUrl) mediaUrls.get(i);
                Media mediaCaptured = (Media) medias.get(i);
                mediaCaptured.mediaUrl = mediaUrl;
            }
            new StringBuilder("[validateMedias!] ").append(mediaList);
            if (mediaList != null && !mediaList.isEmpty()) {
                // Preparation runs when the first item of mediaList is a movie, or whenever flag
                // is false. With flag true and a non-movie first item, nothing is prepared.
                if (((Media) mediaList.get(0)).type == MediaType.MOVIE.value() || !flag) {
                    manager.preparePlaybacks(mediaList);
                }
            }
            return;
		} else new ApiException("Different size on medias");
		
		PlayerEventType endEvent = PlayerEventType.GET_MEDIA_URL_END;
		PlaybackManager.reportPlayerEvent();
	}

	@Override
	public final void onGvpRequestFailure(ApiException throwable) {
		PlayerEventType event = PlayerEventType.GET_MEDIA_URL_END;
		PlaybackManager.reportPlayerEvent();
	}
}
