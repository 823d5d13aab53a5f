/*
 * Session callback that prepares and requests the media URLs for a list of videos. With a session,
 * it takes the session's language order, stores it on the fragment and sorts the catalog item's
 * subtitles by it. It then collects the video ids and asks the fragment to fetch their URLs.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.player.tracks.TrackUtils;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback that requests the media URLs of the given videos once a session is available.
 */
final class PlayMediaUrlsCallback implements SessionCallback {

    final VoDPlayerFragment fragment;
    /**
     * Expected to hold Video objects, and it is iterated as such below.
     */
    final List videos;

    PlayMediaUrlsCallback(VoDPlayerFragment playerFragment, List list) {
        fragment = playerFragment;
        videos = list;
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;
        // Failures are reported with the same "Play: " prefix as PlayCallback and then forwarded
        // to the activity.
        fragment.reportPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, error.getErrorCode(), "Play: " + error.getMessage());
        if (fragment.getActivity() != null) {
            ((SessionCallback) fragment.getActivity()).onSessionRequestFailure(error);
        }
    }

    @Override
    public final void onNewSession(GvpSession session) {
        // The order is stored on the fragment before sorting, so later code reads the same order
        // that was used here.
        fragment.languageOrder = TrackUtils.getLanguageOrder(session);

        // Sort the subtitles by the session's language order
        if (fragment.catalogItem != null) {
            // With no catalog item, sorting is skipped, but the URL request still goes ahead.
            fragment.catalogItem.subtitles = VoDPlayerFragment.sortByLanguageOrder(fragment.catalogItem.subtitles, fragment.languageOrder);
        }

        // The ids are kept as Long objects in the same order as the videos.
        List listOfLong = new ArrayList();
        for (Video video : (List<Video>) videos) {
            listOfLong.add(Long.valueOf(video.getId()));
        }
        String tag = VoDPlayerFragment.TAG;
        new StringBuilder("[playOnGetMediasUrlsCallback.onSessionRequestSuccess]getMediasUrls mediaIds[").append(listOfLong)
                .append("]");
        fragment.getMediasUrls(session, listOfLong);
    }
}
