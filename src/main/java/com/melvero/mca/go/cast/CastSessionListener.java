/*
 * Bridges the Cast framework's session lifecycle to CastManager. Each callback casts the incoming
 * Session to CastSession, which throws ClassCastException for any other Session subclass. Of the
 * failures, only a failed start reaches the user, through showError; a failed resume and a
 * suspension leave the manager's state as it was.
 */
package com.melvero.mca.go.cast;

import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManagerListener;

/**
 * Started and resumed sessions both go to onApplicationConnected with the session. Ended goes to
 * onApplicationDisconnected with the error code. Every other callback only builds log text.
 */
public final class CastSessionListener implements SessionManagerListener {
    /**
     * Manager that receives the connect, disconnect and error calls.
     */
    final CastManager manager;
    CastSessionListener(CastManager manager) {
        this.manager = manager;
    }

    /**
     * Same as the one-argument constructor; the byte is ignored.
     */
    CastSessionListener(CastManager manager, byte ignored) {
        this(manager);
    }


    @Override
    public final void onSessionEnded(Session session, int error) {
        CastSession castSession = (CastSession) session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionEnded]: session[")).append(castSession).append("] error[").append(CastStatusCodes.getStatusCodeString(error)).append("]");
        // The raw int code is passed on, unlike onSessionStartFailed, which hands the manager
        // text.
        this.manager.onApplicationDisconnected(error);
    }

    @Override
    public final void onSessionResumed(Session session, boolean wasSuspended) {
        CastSession castSession = (CastSession) session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionResumed]: session[")).append(castSession).append("] wasSuspended[").append(wasSuspended).append("]");
        // Resuming reconnects through the same path as a new start, whether or not the session was
        // suspended.
        this.manager.onApplicationConnected(castSession);
    }

    @Override
    public final void onSessionResumeFailed(Session session, int error) {
        // No manager call happens here, so a resume that fails leaves whatever connection state
        // the manager held.
        CastSession castSession = (CastSession) session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionResumeFailed]: session[")).append(castSession).append("] error[").append(CastStatusCodes.getStatusCodeString(error)).append("]");
    }

    @Override
    public final void onSessionStarted(Session session, String sessionId) {
        CastSession castSession = (CastSession) session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionStarted]: session[")).append(castSession).append("] sessionId[").append(sessionId).append("]");
        this.manager.onApplicationConnected(castSession);
    }

    @Override
    public final void onSessionStartFailed(Session session, int error) {
        CastSession castSession = (CastSession) session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionStartFailed]: session[")).append(castSession).append("] error[").append(error).append("]");
        // The code is converted with CastStatusCodes.getStatusCodeString before showError, so the
        // user sees a status string rather than a number.
        this.manager.showError(CastStatusCodes.getStatusCodeString(error));
    }

    @Override
    public final void onSessionStarting(Session session) {
        CastSession castSession = (CastSession) session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionStarting]: session[")).append(castSession).append("]");
    }

    @Override
    public final void onSessionEnding(Session session) {
        CastSession castSession = (CastSession) session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionEnding]: session[")).append(castSession).append("] ");
    }

    @Override
    public final void onSessionResuming(Session session, String sessionId) {
        CastSession castSession = (CastSession) session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionResuming]: session[")).append(castSession).append("] sessionId[").append(sessionId).append("]");
    }

    @Override
    public final void onSessionSuspended(Session session, int reason) {
        // Suspension does not disconnect; a later onSessionResumed reconnects the same way as a
        // start.
        CastSession castSession = (CastSession)session;
        String tag = CastManager.TAG;
        (new StringBuilder("[onSessionSuspended]: session[")).append(castSession).append("] reason[").append(reason).append("]");
    }



}
