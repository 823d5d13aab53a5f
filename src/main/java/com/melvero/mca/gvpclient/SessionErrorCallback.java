/*
 * Handles a boolean session request. Success saves the session and reports it. On failure, error
 * codes 51 and 115 start a fresh authentication with the session's own listener, and any other
 * code clears the stored session and reports the error.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class SessionErrorCallback extends GvpRequestListener<Boolean> {

    final GvpSession session;

    private final WeakReference<GvpSession> sessionRef;

    public SessionErrorCallback(GvpSession session, GvpSession sess) {
        this.session = session;
        this.sessionRef = new WeakReference<GvpSession>(sess);
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {

        int errorCode = exception.getCode();
        if (errorCode != 51 && errorCode != 115) {
            // removeSession runs only while the weak reference still holds the session, but the
            // failure is reported either way through the strongly held session.
            if (sessionRef.get() != null) sessionRef.get().removeSession();
            session.listener.onSessionRequestFailure(exception);
        } else if (sessionRef.get() != null) {
            // These codes trigger a new authentication instead of dropping the session
            GvpSession s = sessionRef.get();
            s.authenticate(s.listener);
        }
    }

    @Override
    public final void onGvpRequestSuccess(Boolean response) {
        GvpSession s = sessionRef.get();
        // If the session has been collected, nothing is saved and no one is notified.
        if (s != null) {
            s.saveSession();
            if (session.listener != null) {
                session.listener.onNewSession(sessionRef.get());
            }
        }
    }

}
