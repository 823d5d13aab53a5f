/*
 * Runs once a GVP session exists and sends one catalog request for a channel, ordered by
 * ChannelUtils.getOrderBy. With contentWise set, it builds a recommendation request that also
 * carries the channel's highlight layout and the user's id; otherwise it builds a plain paged
 * request. Both ask for VodCatalogManager.pageSize items and answer through CatalogPageCallback.
 */
package com.melvero.mca.go.home.managers.vodcatalog;

import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.home.managers.vodcatalog.listener.VodCatalogListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ItaasVodCatalogRequest;
import com.melvero.mca.gvpclient.request.paged.itaas.VodCatalogRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class CatalogRequestCallback implements SessionCallback {
    final ItaasChannel channel;
    final boolean contentWise;
    final VodCatalogManager manager;
    final User user;

    CatalogRequestCallback(final VodCatalogManager manager, final ItaasChannel channel, final User user, final boolean contentWise) {
        this.manager = manager;
        this.channel = channel;
        this.user = user;
        this.contentWise = contentWise;
    }

    @Override
    public final void onSessionRequestFailure(final ApiException ex) {
        // A session failure is handled the same way CatalogPageCallback handles a request failure:
        // an empty list is cached and onCatalogItemsFailed is called.
        new StringBuilder("[notifyOnFailure] channel[").append(this.channel.title).append("-").append(this.channel.id).append("]");
        this.manager.catalogCache.put(this.channel.id, new ArrayList<ItaasVodCatalogItem>());
        if (this.manager.listener != null && this.manager.listener.get() != null) {
            final VodCatalogListener catalogListener = this.manager.listener.get();
            final ItaasChannel channel = this.channel;
            catalogListener.onCatalogItemsFailed(channel);
        }
    }

    @Override
    public final void onNewSession(final GvpSession gvpSession) {
        final String orderBy = ChannelUtils.getOrderBy(this.channel);
        final String s = orderBy;
        new StringBuilder("[getRequest]: channel.id[").append(this.channel.id).append("] vodDefaultOrder[").append(this.channel.vodDefaultOrder).append("] orderBy[").append(s).append("]");

        GvpRequest request;
        if (this.contentWise) {
            long id;
            // A null user gives id -1. This happens after CatalogUserCallback.onUserError, or on
            // the path without recommendations, which never loads a user.
            if (this.user != null) {
                id = this.user.id;
            } else {
                id = -1L;
            }

            request = ItaasVodCatalogRequest.create(gvpSession.configuration, RecommendationType.RECOMM, this.channel.id, ChannelUtils.getTaHighlightLayout(this.channel), id, s, VodCatalogManager.pageSize);
        } else {
            // Offset 0 means only the first page is requested; notifyOnSuccess trims anything
            // beyond pageSize.
            request = VodCatalogRequest.create(gvpSession.configuration, this.channel.id, s, 0, VodCatalogManager.pageSize);
        }
        final GvpRequest request2 = request;

        GVPClient.execute(request2, new CatalogPageCallback(this.manager, this.channel), 3600000L);
    }
}
