/*
 * Second step of a channel refresh. On success it stores the full channel list in the
 * ChannelManager, empties the drawer and home lists, and requests the menus with a
 * MenusRequestCallback that finishes the chain. On failure it sets needsRefresh, calls
 * onChannelsFailed on each listener that is still reachable, and clears loading.
 */
package com.melvero.mca.go.access;

import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.request.paged.itaas.ChannelMenuRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;

final class ChannelsRequestCallback extends GvpRequestListener {

    final ChannelsInfoListener parent;
    final GvpSession sessionInfo;

    ChannelsRequestCallback(ChannelsInfoListener parent,  GvpSession sessionInfo) {
        this.parent = parent;
        this.sessionInfo = sessionInfo;
    }

    @Override
    public final void onGvpRequestSuccess( Object list) {
        // Unchecked cast: the code relies on ChannelListRequest delivering a paginated list of
        // ItaasChannel.
        final GVPPaginatedList<ItaasChannel> channelsList = (GVPPaginatedList<ItaasChannel>) list;

        new StringBuilder("[getChannelsInfo.onGvpRequestSuccess]: ").append(channelsList);

        // Channels must be stored before menus arrive, because MenusRequestCallback resolves menu
        // child ids through channelsById and falls back to rootChildChannels.
        this.parent.manager.addCategoryItems(channelsList.list);
        // Cleared here because MenusRequestCallback only appends to these lists.
        this.parent.manager.drawerChannels.clear();
        this.parent.manager.homeChannels.clear();

        final GVPConfiguration configuration = this.sessionInfo.configuration;

        // loading stays true here; the menu callback sends the final notification.
        GVPClient.executePaginated(
                new ChannelMenuRequest(configuration, ItaasConstants.MENUS),
                0l,
                true,
                new MenusRequestCallback(this.parent.manager, configuration));
    }

    @Override
    public final void onGvpRequestFailure( ApiException exception) {
        new StringBuilder("[getChannelsInfo.onGvpRequestFailure]: ").append(exception);

        this.parent.manager.needsRefresh = true;

        for(int i = 0; i < this.parent.manager.listeners.size(); i++) {
            final WeakReference<ChannelCallback> listener = this.parent.manager.listeners.valueAt(i);
            if(listener.get() != null) {
                listener.get().onChannelsFailed();
            }
        }
        this.parent.manager.loading = false;
    }
}
