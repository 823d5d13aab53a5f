/*
 * Handles the boolean reply to a LoginRequest. In the login phase, success saves the session and
 * hands it to the listener. In the other phase, a true reply removes the stored session data and
 * reports a null session, and a false reply reports the last status message as an error. Failures
 * are forwarded to the listener when one is set.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class LoginCallback extends GvpRequestListener<Boolean> {

    final GvpSession session;

    /**
     * The constructor sets this to true.
     */
    private boolean loginPhase = false;
    private final WeakReference<GvpSession> sessionRef;
    private SessionCallback listener;


    @Override
    public final void onGvpRequestSuccess(Boolean response) {

        if (loginPhase == false) {
            if(response) {
                if (sessionRef.get() != null) sessionRef.get().removeSession();

                if (listener != null) listener.onNewSession(null);
            }
            else{
                // lastStatusMessage is inherited from GvpRequestListener.
                ApiException e = new ApiException(lastStatusMessage);
                if (listener != null) listener.onSessionRequestFailure(e);
            }

        } else {

            // If the session has been collected, nothing is saved and the listener is not called.
            if (sessionRef.get() != null) {
                sessionRef.get().saveSession();
                if (listener != null) listener.onNewSession(sessionRef.get());
            }

        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        if (listener != null) {
            listener.onSessionRequestFailure(exception);
        }
    }

    public LoginCallback(GvpSession session, GvpSession sess, SessionCallback listener) {
        this.session = session;
        this.sessionRef = new WeakReference<GvpSession>(sess);
        this.loginPhase = true;
        this.listener = listener;
    }

}
