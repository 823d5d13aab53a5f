/*
 * Continues the connection flow once the user is fetched: it stores the user id, builds the client
 * id and signs in as a trusted device, handing the result to GvpCallback. A fetch error ends the
 * session.
 */
package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.go.user.listeners.UserListener;

/**
 * Consumo del callback cuando se obtiene la informacion del usuario
 *
 */
final class UserCallback implements UserListener {

    final CastManager manager;

    UserCallback(CastManager castManager) {
        manager = castManager;
    }

    @Override
    public final void onUserError(ApiException e) {
        String showError = e.isSilent() ? null : e.getMessage();
        manager.disconnectDevice(showError);
    }

    @Override
    public final void onUserLoaded(User user) {
        // Must be set before buildClientId, which puts the user id first.
        CastManager.userId = user.id;

        manager.clientId = manager.buildClientId();

        GVPClient.signInTrustedDevice(manager.context, new GvpCallback(manager));
    }

}
