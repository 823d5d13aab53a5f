/*
 * Session callback that finishes the VoD fragment's setup once a session exists. When no session
 * can be obtained, it passes the failure to the hosting activity.
 */
package com.melvero.mca.go.player.fragments.vod;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback to complete the setup on success or forward the error on failure.
 */
final class ForwardingCallback implements SessionCallback {

    final VoDPlayerFragment fragment;

    ForwardingCallback(VoDPlayerFragment playerFragment) {
        fragment = playerFragment;
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        String tag = VoDPlayerFragment.TAG;

        // The activity can be null once the fragment is detached, and the error is then dropped.
        // The host activity must implement SessionCallback, or the cast fails.
        if (fragment.getActivity() != null) {
            ((SessionCallback) fragment.getActivity()).onSessionRequestFailure(error);
        }
    }

    @Override
    public final void onNewSession(GvpSession session) {
        String tag = VoDPlayerFragment.TAG;
        // Setup only finishes with a valid session in hand.
        fragment.completeSetup(session);
    }
}
