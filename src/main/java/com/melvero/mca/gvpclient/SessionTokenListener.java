/*
 * Receives a new access token for a session. On success it sets the token on the weakly held
 * session and saves that session. On failure it notifies the listener of the session held directly
 * by this object.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class SessionTokenListener extends GvpRequestListener<AccessToken> {

    private final WeakReference<GvpSession> sessionRef;

    final GvpSession session;

    public SessionTokenListener(GvpSession session, GvpSession expiredSession) {
        this.session = session;
        this.sessionRef = new WeakReference<>(expiredSession);
    }

    @Override
    public final void onGvpRequestSuccess(AccessToken token) {
        GvpSession expiredSession = sessionRef.get();

        if (expiredSession != null) {
            expiredSession.setToken(token);
            expiredSession.saveSession();
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        // Failures with code -100000 are not reported. Any other code reaches session.listener,
        // which must already be set.
        if (-100000 != exception.getCode()) {
            session.listener.onSessionRequestFailure(exception);
        }
    }
}
