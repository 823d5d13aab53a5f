/*
 * Session callback that, once a session exists, requests the live channel whose id is "LCH"
 * followed by the channel id. It hands the response to a ChannelProgramCallback, which reports to
 * the stored listener. Session failures go straight to that same listener.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.f.b.itaaslists.LiveChannelListRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class ChannelProgramLookup implements SessionCallback
{
    final EpgSync manager;
    /**
     * Receives the final outcome from both this class and ChannelProgramCallback, which reads it
     * through its owner field.
     */
    final GvpRequestListener<ItaasLiveChannel> callback;
    final long channelId;

    ChannelProgramLookup(EpgSync m, GvpRequestListener<ItaasLiveChannel> cb, long channelId)
    {
        manager = m;
        callback = cb;
        this.channelId = channelId;
    }

    @Override
    public final void onSessionRequestFailure(ApiException e)
    {
        callback.onGvpRequestFailure(e);
    }

    @Override
    public final void onNewSession(GvpSession session)
    {
        List<String> ids = new ArrayList<String>();
        // The id string is built from the numeric channel id, for example 42 gives "LCH42".
        ids.add("LCH" + channelId);

        final GvpRequestListener<List<ItaasLiveChannel>> listener = new ChannelProgramCallback(this);

        LiveChannelListRequest liveChannelListRequest = new LiveChannelListRequest(session.configuration, ids);
        // The third argument is 5 * 60 * 1000 = 300000, five minutes in milliseconds.
        GVPClient.execute(liveChannelListRequest, listener, 5 * 60 * 1000);
    }
}
