/*
 * Session callback that plays the current asset with the PIN it was given, once a session is
 * available.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * The SessionCallback to play the current asset with the given pin.
 */
final class PlayOnPinCallback implements SessionCallback {

    final VoDPlayerFragment fragment;
    /**
     * Stored at construction and passed through unchanged to the fragment.
     */
    final String pin;

    PlayOnPinCallback(VoDPlayerFragment playerFragment, String movieIdPin) {
        fragment = playerFragment;
        pin = movieIdPin;
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;
        int errorCode = error.getErrorCode();
        // A failure is only reported. The activity is not told, and no playback is attempted.
        fragment.reportPlayerError(AnalyticsEventType.PLAYER_ERROR_GVP, errorCode, "PlayOnPin: " + error.getMessage());
    }

    @Override
    public final void onNewSession(GvpSession session) {
        String tag = VoDPlayerFragment.TAG;
        // The session and the PIN go together to the fragment, which handles playback from here.
        fragment.playOnPin(session, pin);
    }
}
