/*
 * Feeds the user-services reply into the session through updateServices and then reports the
 * session as ready. A failed request is treated as an empty service list, so the session is still
 * reported, with its flags left unchanged.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class ServicesCallback extends GvpRequestListener<List<UserService>> {

    final GvpSession session;

    ServicesCallback(GvpSession session) {
        this.session = session;
    }

    @Override
    public final void onGvpRequestSuccess(List<UserService> userServices) {
        handleServices(userServices);
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        // If there is an error, just pass a empty array.
        handleServices(new ArrayList<UserService>(0));
    }

    private void handleServices(List<UserService> userServices) {
        session.updateServices(userServices);
        // session.listener must be non-null here, or the call throws.
        session.listener.onNewSession(session);
    }
}
