package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Picks the live mode from the session's services; without a session the mode is left as it is.
 */
final class SessionModeCallback implements SessionCallback {
    final LivePlayerPresenter presenter;

    SessionModeCallback(LivePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNewSession(GvpSession session) {
        if (session != null) {
            LivePlayerPresenter.showModeForSession(presenter, session);
        }
    }

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
    }
}
