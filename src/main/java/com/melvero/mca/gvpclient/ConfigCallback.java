/*
 * Handles the key-value configuration reply requested by GvpSession.fetchConfiguration. It
 * installs the values through GVPConfiguration and sets the spotlight image URL when one is
 * present. When channel mapping is enabled it chains a ChannelUserMapRequest, handled by
 * ChannelMapCallback; otherwise it reports the session as ready at once. Request failures go
 * straight to the session's listener.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.util.ImageUrlBuilder;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.network.requests.channelmap.ChannelUserMapRequest;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

final class ConfigCallback extends GvpRequestListener<KeyValues> {

    final GvpSession session;
    private final WeakReference<GvpSession> sessionRef;

    @Override
    public final void onGvpRequestSuccess(KeyValues response) {
        GvpSession s = sessionRef.get();
        // If the weakly held session has been collected, the reply is dropped and nobody is
        // notified.
        if(s != null) {
            if (response != null) {
                GVPConfiguration.setKeyValues(response);

                // Each nested section is checked because any part of the global settings may be
                // absent from the reply.
                if (response.global != null && response.global.general != null && response.global.general.spotlightHttpUrl != null) {
                    ImageUrlBuilder.setSpotlightUrl(response.global.general.spotlightHttpUrl);
                }

                if (response.global != null && response.global.channelMap != null && response.global.channelMap.enableChannelMapping) {
                    // The channel-map request needs the session token, and without one the chain
                    // stops with the localized no-token error.
                    if (session.token != null) {
                        GVPClient.execute(new ChannelUserMapRequest(session), new ChannelMapCallback(session, session), TimeUnit.HOURS.toMillis(1));
                    } else {
                        session.listener.onSessionRequestFailure(new ApiException(session.context.getString(StringResources.error_no_token)));
                    }
                } else {
                    session.listener.onNewSession(sessionRef.get());
                }

            } else {
                // A null reply still completes the session and only skips the configuration step.
                session.listener.onNewSession(sessionRef.get());
            }
        }
    }
    @Override
    public final void onGvpRequestFailure(ApiException exception) {
        session.listener.onSessionRequestFailure(exception);
    }

    public ConfigCallback(GvpSession session, GvpSession sess) {
        this.session = session;
        this.sessionRef = new WeakReference<GvpSession>(sess);
    }
}
