/*
 * Receives the media URLs for a list of media ids. It stores each URL on the fragment's catalog
 * item under its matching id, then starts playback from the first URL's resume data. Invalid or
 * failed responses are tracked, shown to the user and still close the GET_MEDIA_URL_END event.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.PlayerEventType;
import com.melvero.mca.go.player.tracks.TrackUtils;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Callback that stores the received media URLs and starts playback with their resume data.
 */
final class MediaUrlsCallback extends GvpRequestListener {

    final VoDPlayerFragment fragment;
    final String label;
    /**
     * Holds Long ids, which are paired with the URLs by position.
     */
    final List mediaIds;

    MediaUrlsCallback(VoDPlayerFragment playerFragment, String string, List list) {
        fragment = playerFragment;
        label = string;
        mediaIds = list;
    }

    @Override
    public final void onGvpRequestSuccess(Object object) {
        List<MediaUrl> mediaUrls = (List) object;

        if (TrackUtils.hasNullUrl(mediaUrls)) {

            // A null URL is sent down the failure path, so it is tracked and shown exactly like a
            // request error.
            onGvpRequestFailure(new ApiException("Invalid urls"));

        } else {

            String tag = VoDPlayerFragment.TAG;
            new StringBuilder("[getMediasUrls.onGvpRequestSuccess] mediaUrls=").append(mediaUrls).append("mediaIds=").append(mediaIds);

            fragment.trackPlayerEvent(PlayerEventType.GET_MEDIA_URL_END);

            // Pairing stops at the shorter list. For example, 3 URLs and 2 ids set only the first
            // two.
            for (int i = 0; i < mediaUrls.size() && i < mediaIds.size(); i++) {
                fragment.catalogItem.setMediaUrl(mediaUrls.get(i), ((Long) mediaIds.get(i)).longValue());
            }

            // At least one URL is required. Playback resumes from the first URL's resume data,
            // whatever the later entries hold.
            fragment.playWithResumeData((mediaUrls.get(0)).resumeData);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {

        int errorCode = error.getErrorCode();

        String tag = VoDPlayerFragment.TAG;

        // The error is tracked first, then shown. GET_MEDIA_URL_END is recorded last, so the end
        // event is sent on both the success and the failure paths.
        fragment.trackPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, label + ": " + error.getMessage());

        fragment.showMediaUrlError(error.getMessage());

        fragment.trackPlayerEvent(PlayerEventType.GET_MEDIA_URL_END);
    }

}
