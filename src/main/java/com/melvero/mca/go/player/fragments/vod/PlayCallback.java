/*
 * Session callback that starts playback of the current asset. When the session arrives, it aborts
 * or plays according to the fragment's state. A failed session request is reported with a "Play: "
 * prefix and then forwarded to the hosting activity.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * The SessionCallback to start the playback of the current asset.
 */
final class PlayCallback implements SessionCallback {

    /** The Parent Instance. */
    final VoDPlayerFragment fragment;

    /**
     * The callback constructor.
     * 
     * @param playerFragment the player fragment.
     */
    PlayCallback(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;

        int errorCode = error.getErrorCode();
        // The error is reported before forwarding, so it is recorded even when no activity is
        // attached.
        fragment.reportPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, "Play: " + error.getMessage());
        if (fragment.getActivity() != null) {
            ((SessionCallback) fragment.getActivity()).onSessionRequestFailure(error);
        }
    }

    @Override
    public final void onNewSession(GvpSession session) {
        String tag = VoDPlayerFragment.TAG;

        // The abort decision is made only when the session arrives, using the fragment's state at
        // that moment.
        if (fragment.shouldAbortPlayback()) {
            fragment.abortPlayback();
        } else {
            fragment.play(session);
        }
    }

}
