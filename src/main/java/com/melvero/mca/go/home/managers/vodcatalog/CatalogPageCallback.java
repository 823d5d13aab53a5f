/*
 * Handles the answer to a channel's VOD catalog request. A body with a list goes to
 * VodCatalogManager.notifyOnSuccess; a null body or list is delivered through the same path as an
 * empty list. A failure caches an empty list for the channel and calls onCatalogItemsFailed if a
 * listener is alive.
 */
package com.melvero.mca.go.home.managers.vodcatalog;

import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class CatalogPageCallback extends GvpRequestListener {
    final ItaasChannel channel;
    final VodCatalogManager manager;

    CatalogPageCallback(final VodCatalogManager manager, final ItaasChannel channel) {
        this.manager = manager;
        this.channel = channel;
    }

    @Override
    public final void onGvpRequestSuccess(final Object o) {
        final GVPPaginatedList gvpPaginatedList = (GVPPaginatedList) o;
        if (gvpPaginatedList != null && gvpPaginatedList.list != null) {
            ChannelUtils.getTaHighlightLayout(this.channel);
            this.manager.notifyOnSuccess(this.channel, gvpPaginatedList.list);
        } else {
            ChannelUtils.getTaHighlightLayout(this.channel);
            this.manager.notifyOnSuccess(this.channel, new ArrayList<ItaasVodCatalogItem>());
        }
    }

    @Override
    public final void onGvpRequestFailure(final ApiException ex) {
        new StringBuilder("[notifyOnFailure] channel[").append(this.channel.title).append("-").append(this.channel.id).append("]");
        // fetchCatalogItems does not count an empty entry as a cache hit, so the next request for
        // this channel still goes to the network.
        this.manager.catalogCache.put(this.channel.id, new ArrayList<ItaasVodCatalogItem>());
        if (this.manager.listener != null && this.manager.listener.get() != null) {
            this.manager.listener.get().onCatalogItemsFailed(this.channel);
        }
    }
}
