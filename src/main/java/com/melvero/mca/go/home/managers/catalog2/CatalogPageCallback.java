/*
 * Handles the response to the catalog request sent by CatalogRequestCallback and hands it to
 * ChannelCatalogManager. A success goes through notifyOnSuccess, which caches the items and trims
 * them for the listener. A failure caches an empty list for the channel and reports
 * onCatalogItemsFailed.
 */
package com.melvero.mca.go.home.managers.catalog2;

import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class CatalogPageCallback extends GvpRequestListener {
  final ChannelCatalogManager outer;
  final ItaasChannel channel;

  CatalogPageCallback(ChannelCatalogManager outer, ItaasChannel channel) {
    this.outer = outer;
    this.channel = channel;
  }

  @Override
  public final void onGvpRequestSuccess(Object result) {
    // A null result is passed on as null. notifyOnSuccess turns it into an empty list, so the
    // listener still gets onCatalogItemsLoaded rather than a failure.
    final GVPPaginatedList list = (GVPPaginatedList) result;
    if (list != null) {
      ChannelUtils.getTaHighlightLayout(channel);
      outer.notifyOnSuccess(channel, list.list);
    } else {
      ChannelUtils.getTaHighlightLayout(channel);
      outer.notifyOnSuccess(channel, null);
    }
  }

  @Override
  public final void onGvpRequestFailure(ApiException exception) {
    new StringBuilder("[notifyOnFailure] channel[").append(channel.title).append("-").append(channel.id).append("]");

    // Failure case. Set an empty list
    outer.itemsByChannel.put(channel.id, new ArrayList<>());

    // The listener is held weakly, so both the reference and its target are checked. If the
    // listener has been collected, no callback is made, but the empty list is still cached.
    if (outer.listener != null && outer.listener.get() != null) {
      outer.listener.get().onCatalogItemsFailed(channel);
    }
  }
}
