/*
 * Session callback that starts playback of a movie through the fragment once a session is
 * available. If no session can be obtained, it still plays the content from the start.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class PlayOnGetMovieCallback implements SessionCallback {

    final VoDPlayerFragment fragment;

    PlayOnGetMovieCallback(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;
        int errorCode = error.getErrorCode();
        // The failure is tracked under the "PlayOnGetMovie: " prefix. A missing session does not
        // block playback, which falls back to the beginning.
        fragment.trackPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, "PlayOnGetMovie: " + error.getMessage());
        fragment.playFromStart();
    }

    @Override
    public final void onNewSession(GvpSession session) {
        String tag = VoDPlayerFragment.TAG;
        // The session is handed on for the fragment to start the movie.
        fragment.playOnGetMovie(session);
    }
}
