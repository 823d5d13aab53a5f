/*
 * Relays a live channel list lookup to the listener held by a ChannelProgramLookup. The first
 * channel of a non-empty result goes out as success, an empty list becomes a failure, and request
 * errors pass through unchanged.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class ChannelProgramCallback extends GvpRequestListener<List<ItaasLiveChannel>>
{
    final ChannelProgramLookup owner;

    ChannelProgramCallback(ChannelProgramLookup m)
    {
        owner = m;
    }

    @Override
    public final void onGvpRequestSuccess(List<ItaasLiveChannel> data)
    {
        // Assumes a non-null list. Only the first channel is used, so any further entries are
        // dropped.
        if (data.size() > 0)
        {
            ItaasLiveChannel channel = data.get(0);
            owner.callback.onGvpRequestSuccess(channel);
        }
        else
        {
            owner.callback.onGvpRequestFailure(new ApiException("no program found"));
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException e)
    {
        owner.callback.onGvpRequestFailure(e);
    }
}
