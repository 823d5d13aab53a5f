/*
 * Acts as the default callback GVPClient uses while a session request is in progress. When that
 * request succeeds or fails, it passes the outcome to each caller queued in
 * GVPClient.pendingListeners whose weak reference still holds a listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

final class SessionListenerNotifier implements SessionCallback {

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
        if (GVPClient.pendingListeners != null) {
            for (WeakReference<SessionCallback> listenerReference : copyPendingListeners()) {
                // Listeners that have already been garbage-collected are skipped.
                if (listenerReference.get() != null) {
                    listenerReference.get().onSessionRequestFailure(exception);
                }
            }
        }
    }

    private static List<WeakReference<SessionCallback>> copyPendingListeners() {
        // The list is copied and cleared before any callback runs. A callback that starts another
        // session request therefore finds the list empty and starts a new request instead of
        // joining this one.
        List<WeakReference<SessionCallback>> errorListeners = new ArrayList<>(GVPClient.pendingListeners);
        GVPClient.pendingListeners.clear();

        return errorListeners;
    }

    @Override
    public final void onNewSession(GvpSession newSession) {

        if (GVPClient.pendingListeners != null) {
            for (WeakReference<SessionCallback> listenerReference : copyPendingListeners()) {
                if (listenerReference.get() != null) {
                    listenerReference.get().onNewSession(newSession);
                }
            }
        }
    }
}
