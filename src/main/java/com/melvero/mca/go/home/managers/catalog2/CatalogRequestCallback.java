/*
 * Builds and sends the catalog request for one channel once a trusted-device session exists. With
 * the recommendation flag set, it asks for a recommendation list for the user. Otherwise it asks
 * for a catchup catalog starting at offset 0. Both requests use the channel's order and are capped
 * at MAX_CATALOG_ITEMS. The response goes to CatalogPageCallback, and a session failure is handled
 * here the same way that callback handles a failed request.
 */
package com.melvero.mca.go.home.managers.catalog2;

import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.paged.itaas.VodCatalogRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ItaasVodCatalogRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class CatalogRequestCallback implements SessionCallback {
  final ChannelCatalogManager outer;
  final ItaasChannel channel;
  final User user;
  final boolean cwEnabled;

  CatalogRequestCallback(ChannelCatalogManager outer, ItaasChannel channel, User user, boolean cwEnabled) {
    this.outer = outer;
    this.channel = channel;
    this.user = user;
    this.cwEnabled = cwEnabled;
  }

  @Override
  public final void onSessionRequestFailure(ApiException exception) {

    new StringBuilder("[notifyOnFailure] channel[").append(channel.title).append("-").append(channel.id).append("]");

    // Failure case. Set an empty list
    outer.itemsByChannel.put(channel.id, new ArrayList<>());

    // Because an empty list is cached, a later fetchChannelCatalogItems has no cached items to
    // send before its new request answers.
    if (outer.listener != null && outer.listener.get() != null) {
      outer.listener.get().onCatalogItemsFailed(channel);
    }
  }

  @Override
  public final void onNewSession(GvpSession session) {

    // -1 is the user id sent when user is null, for example after CatalogDownloadCallback's error
    // path.
    long userId = -1;
    String orderBy = ChannelUtils.getOrderBy(channel);

    new StringBuilder("[getRequest]: channel.id[").append(channel.id).append("] vodDefaultOrder[")
        .append(channel.vodDefaultOrder).append("] orderBy[").append(orderBy).append("]");

    // cwEnabled picks the request. True builds a recommendation fallback using the channel's
    // highlight layout and the user id. False asks for catchup items from offset 0, capped at
    // MAX_CATALOG_ITEMS.
    GvpRequest vodRequest = cwEnabled
        ? ItaasVodCatalogRequest.createFallback(session.configuration,
        RecommendationType.RECOMM,
        channel.id,
        ChannelUtils.getTaHighlightLayout(channel),
        ((user != null) ? user.id : userId),
        orderBy,
        ChannelCatalogManager.MAX_CATALOG_ITEMS)
        : VodCatalogRequest.createNetworkCatchup(session.configuration,
        channel.id,
        orderBy,
        0,
        ChannelCatalogManager.MAX_CATALOG_ITEMS);

    // The page callback gets the same manager and channel, so its result is cached under this
    // channel.id.
    GVPClient.execute(vodRequest, new CatalogPageCallback(outer, channel),
        3600000L);
  }
}
