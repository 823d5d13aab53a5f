/*
 * Applies the commercialization data returned for link catalog items to the links held in
 * ChannelLinkManager.linksByChannel, then notifies the listener. Each returned item is matched by
 * catalogItemPid against every link of every channel, so one item can update links in several
 * channels. On failure the links are sent unchanged, without commercialization info.
 */
package com.melvero.mca.go.home.managers.links;

import com.melvero.mca.gvpclient.model.itaas.ItaasCommercializationItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class LinkCommercializationCallback extends GvpRequestListener {
  final ChannelLinkManager outer;

  LinkCommercializationCallback(ChannelLinkManager outer) {
    this.outer = outer;
  }

  @Override
  public final void onGvpRequestSuccess(Object result) {
    // The matching is a triple loop over items, channels and links, so the work grows with the
    // product of their counts.
    final List<ItaasCommercializationItem> availabilityResponse = (List<ItaasCommercializationItem>) result;

    // Set the availability to all the links
    for (ItaasCommercializationItem item : availabilityResponse) { // For each filtered
                                                              // productDependency...
      for (int i = 0; i < outer.linksByChannel.size(); i++) { // For each list in the
                                                            // LongSparse array...
        long pidChannel = outer.linksByChannel.keyAt(i);

        final List<ItaasLink> linkItemList = outer.linksByChannel.valueAt(i);
        for (ItaasLink itaasLink : linkItemList) { // For each link of the list...
          // Matching links are changed in place. A link that no item matches keeps whatever
          // commercialization info it already had.
          if (itaasLink.catalogItemPid.equals(item.pid)) {

            new StringBuilder("[getProductDependencies]: PID[").append(itaasLink.pid)
                .append("]  CatalogItemPid[").append(itaasLink.catalogItemPid)
                .append("]  CommercializationType[").append(item.getCommercializationType())
                .append("]Subscriptions[").append(item.getSubscriptions()).append("]");

            itaasLink.setCommercializationInfo(item.getCommercializationType(), item
                .getSubscriptions());
          }
        }

        // The list was changed in place, so putting it back under its existing key leaves the
        // map's keys and order as they were.
        outer.linksByChannel.put(pidChannel, linkItemList);
      }
    }

    // Notify listener of available links
    outer.notifyLinksLoaded(outer.linksByChannel);
  }

  @Override
  public final void onGvpRequestFailure(ApiException exception) {
    // Notify listener of available links
    outer.notifyLinksLoaded(outer.linksByChannel);
  }
}
