/*
 * Handles the channel lookup for the live detail fragment. A non-null channel is stored on the
 * fragment and shown, marked with the favorite ids from the channel database, and then used to
 * request the current program. A null result shows the load error, as a request failure does.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class ChannelCallback extends GvpRequestListener
{
    final LiveDetailFragment fragment;
    
    ChannelCallback(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiexception)
    {
        fragment.showLoadError();
    }

    @Override
    public final void onGvpRequestSuccess(Object obj)
    {
        ItaasLiveChannel itaaslivechannel = (ItaasLiveChannel)obj;
        if (itaaslivechannel != null)
        {
            fragment.channel = itaaslivechannel;
            fragment.updateChannel();
            // Favorite ids are read only after the channel is stored, and applyFavorites marks
            // that stored channel object.
            List<Long> list = fragment.channelDatabase.getFavoriteIds();
            ChannelDatabase channeldatabase1 = fragment.channelDatabase;
            ChannelDatabase.applyFavorites(fragment.channel, list);
            // The program request is made last, once the channel and its favorite flags are set on
            // the fragment.
            fragment.retrieveProgram();
        } else
        {
            new ApiException("Not found");
            fragment.showLoadError();
        }
    }
}
