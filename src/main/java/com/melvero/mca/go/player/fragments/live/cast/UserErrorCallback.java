package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * The user could not be loaded for lack of a session: playback shows its error.
 */
final class UserErrorCallback implements SessionCallback {
    final LivePlayerPresenter presenter;

    UserErrorCallback(LivePlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onNewSession(GvpSession session) {
    }

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
        LivePlayerPresenter.showPlaybackError(presenter);
    }
}
