/*
 * Handles the boolean result of a session request. When the result is true, it removes the weakly
 * held session if it is still reachable and reports a null session to the callback. When the
 * result is false, it wraps the last status message in an ApiException and reports it. When the
 * request itself fails, it passes that exception on.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class SessionRefreshListener extends GvpRequestListener<Boolean> {

    /**
     * The reference is weak, so this listener does not keep the session alive just to remove it
     * later.
     */
    private final WeakReference<GvpSession> sessionRef;
    private SessionCallback listener;
    final GvpSession session;

    public SessionRefreshListener(GvpSession session, GvpSession reloadSession, SessionCallback listener) {
        this.session = session;
        this.sessionRef = new WeakReference<>(reloadSession);
        this.listener = listener;
    }

    @Override
    public final void onGvpRequestSuccess(Boolean result) {
        if (result) {

            if (this.sessionRef.get() != null) {
                this.sessionRef.get().removeSession();
            }

            if (listener != null) {
                listener.onNewSession((GvpSession) null);
            }
        }
        else {
            ApiException exception = new ApiException(lastStatusMessage);

            if (listener != null) {
                listener.onSessionRequestFailure(exception);
            }
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException e) {
        if (listener != null) {
            listener.onSessionRequestFailure(e);
        }
    }
}
