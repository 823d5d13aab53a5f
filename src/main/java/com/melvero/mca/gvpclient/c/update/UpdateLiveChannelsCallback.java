/*
 * Handles the paginated live-channel response started by LiveDataUpdater.fetchLiveChannels. It
 * keeps only the channels for which computeChannelNumber returns true for the session's channel
 * map id. It then loads user rights through UserRightsCache with a SubscriptionsCallback, which
 * completes the flow. A request failure reports DATA_ERROR directly.
 */
package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class UpdateLiveChannelsCallback extends GvpRequestListener {

    final GvpSession session;

    final LiveDataUpdater updater;

    UpdateLiveChannelsCallback(LiveDataUpdater updater, GvpSession session) {
        this.updater = updater;
        this.session = session;
    }

    @Override
    public final void onGvpRequestSuccess(Object o) {
        GVPPaginatedList t = (GVPPaginatedList) o;
        new StringBuilder("[updateLiveChannels.onGvpRequestSuccess] response itaas list=").append(t);

        // Read once, so every channel is checked against the same channel map id.
        long lastChannelMapId = session.channelMapId;

        List<ItaasLiveChannel> filteredChannels = new ArrayList<>();

        for (ItaasLiveChannel channel : (List<ItaasLiveChannel>) t.list) {
            // Channels for which this returns false are dropped; the rest keep their order.
            if (ItaasLiveChannel.computeChannelNumber(channel, lastChannelMapId))
                filteredChannels.add(channel);
        }

        // Success is not reported here; the shared callback hears of it only after subscriptions
        // load.
        UserRightsCache.load(session, new SubscriptionsCallback(this, filteredChannels));
    }

    @Override
    public final void onGvpRequestFailure(ApiException error) {
        new StringBuilder("[updateLiveChannels.onGvpRequestFailure] ").append(error);
        if (updater.callback != null) {
            updater.callback.onError(GvpErrorCode.DATA_ERROR);
        }
    }
}
