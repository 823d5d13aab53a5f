/*
 * Callback for a session request, which receives either the resulting session or the exception
 * that stopped it.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.throwables.api.ApiException;

public interface SessionCallback {
    void onNewSession(GvpSession newSession);
    void onSessionRequestFailure(ApiException exception);
}
