/*
 * Handles the reply to the channel-map request started by ConfigCallback. A usable reply stores
 * its id on the session and reports the session as ready to the session's listener, and anything
 * else reports a failure to that same listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.ChannelUserMap;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class ChannelMapCallback extends GvpRequestListener<ChannelUserMap> {

    final GvpSession session;

    private final WeakReference<GvpSession> sessionRef;

    @Override
    public final void onGvpRequestSuccess(ChannelUserMap response) {
        GvpSession s = sessionRef.get();
        // A cleared weak reference or a null reply is both routed to the failure path, so the
        // listener still gets a failure callback instead of none.
        if (s != null && response != null) {
            session.channelMapId = response.id;
            session.listener.onNewSession(s);
        } else {
            onGvpRequestFailure(new ApiException("Error obtaining channel map"));
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        session.listener.onSessionRequestFailure(exception);
    }

    public ChannelMapCallback(GvpSession session, GvpSession sess) {
        this.session = session;
        this.sessionRef = new WeakReference<>(sess);
    }

}
