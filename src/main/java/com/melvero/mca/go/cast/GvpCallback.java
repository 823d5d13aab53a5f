/*
 * Handles the result of the trusted-device sign-in that UserCallback starts. A new session leads
 * to a cast session request for the manager's client id and encoded device name, and
 * GvpRequestCallback handles its reply.
 */
package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.api.cast.SendCastSessionRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.UrlUtils;

/**
 * Consumo del callback cuando se realiza login de un dispositivo de confianza
 *
 */
final class GvpCallback implements SessionCallback {

    final CastManager manager;

    GvpCallback(CastManager castManager) {
        manager = castManager;
    }

    @Override
    public final void onSessionRequestFailure(ApiException e) {
        // Code 50 disconnects and always shows the message, and 51 and 52 retry startSession. Any
        // other code disconnects, showing the message unless the exception is silent.
        switch (e.getCode()) {
        case 50:
            manager.disconnectDevice(e.getMessage());
            break;
        case 51:
            manager.startSession();
            break;
        case 52:
            manager.startSession();
            break;
        default:
            String showError = e.isSilent() ? null : e.getMessage();
            manager.disconnectDevice(showError);
        }
    }

    @Override
    public final void onNewSession(GvpSession session) {
        // Relies on manager.clientId and castDevice, which were set before the sign-in started.
        SendCastSessionRequest request = new SendCastSessionRequest(session, "306", manager.clientId, UrlUtils.encode(manager.castDevice.getFriendlyName()));
        GVPClient.execute(request, new GvpRequestCallback(manager));
    }

}
