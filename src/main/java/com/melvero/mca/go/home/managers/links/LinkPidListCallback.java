/*
 * Processes the link lists returned for a set of channel PIDs. It replaces
 * ChannelLinkManager.linksByChannel with a fresh map holding an empty list for every requested
 * PID, then fills in each returned channel's links, trimmed to maxLinksPerChannel. Along the way
 * it collects the distinct catalog item PIDs of content-type links. If there are any, it requests
 * their commercialization data through LinkCommercializationCallback, which notifies the listener;
 * otherwise it notifies the listener here. A failed request clears the links and reports
 * onUnavailable.
 */
package com.melvero.mca.go.home.managers.links;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.f.b.itaaslists.CommercializationRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.PidUtils;

import java.util.ArrayList;
import java.util.List;

final class LinkPidListCallback extends GvpRequestListener {
  final ChannelLinkManager outer;
  final List pids;
  final GvpSession session;

  LinkPidListCallback(ChannelLinkManager outer, List pids, GvpSession session) {
    this.outer = outer;
    this.pids = pids;
    this.session = session;
  }

  @Override
  public final void onGvpRequestSuccess(Object result) {
    final List<GVPPidPaginatedList> requestList = (List) result;

    // A fresh map drops links from any earlier download. Each requested channel gets an empty
    // list, so a channel missing from the response still appears, with no links.
    outer.linksByChannel = new LongSparseArray<>();
    // Add empty list for each evaluated PID channel.
    for (String pid : (List<String>) pids) {
      // PidUtils.pidToId turns each string PID, built in LinkRequestCallback as "CHA" plus a
      // channel id, into the map's long key.
      long pidKey = PidUtils.pidToId(pid);
      outer.linksByChannel.put(pidKey, new ArrayList<>());
    }

    if (requestList != null && !requestList.isEmpty()) {
      LongSparseArray<String> catalogItemPidsPlain = new LongSparseArray<>();
      // Process all the results and store them in the map
      for (GVPPidPaginatedList list : requestList) {
        long pidKey = list.id;

        List<ItaasLink> itaasLinkList;

        // Lists shorter than the cap are copied. Otherwise a subList view of the first
        // maxLinksPerChannel links is kept. For example, if CHANNEL_ITEMS_COUNT is 10 the cap is
        // max(10, 7, 5) = 10, and a 12-link list keeps links 0 to 9.
        if (list.list.size() < ChannelLinkManager.maxLinksPerChannel()) {
          itaasLinkList = new ArrayList<>(list.list);
        } else {
          itaasLinkList = list.list.subList(0, ChannelLinkManager.maxLinksPerChannel());
        }

        // Start processing the catalogItemPids for concession
        new StringBuilder("[downloadChannelLinkContent]: itaasLinkList[").append(itaasLinkList).append("]");
        for (ItaasLink itaasLink : itaasLinkList) {
          final long itaasLinkKey = PidUtils.pidToId(itaasLink.catalogItemPid);
          new StringBuilder("[downloadChannelLinkContent]: itaasLink[").append(itaasLink).append("]");
          // Only links of these six content types take part in the commercialization request.
          // Links of any other type stay in the map but get no commercialization data.
          switch (itaasLink.type) {
          case MOVIE:
          case SERIE:
          case EPISODE:
          case SEASON:
          case LIVECHANNEL:
          case LIVEPROGRAM:
            // The key is the numeric id of catalogItemPid, so a catalog item linked from several
            // channels is requested only once.
            if (catalogItemPidsPlain.get(itaasLinkKey) == null) {
              catalogItemPidsPlain.put(itaasLinkKey, itaasLink.catalogItemPid);
            }
            break;
          default:
            break;
          }
        }
        // End processing the catalogItemPids for concession

        // Replace the link list of the given PID.
        outer.linksByChannel.put(pidKey, itaasLinkList);
      }

      // Start processing the available concession information

      // Get a list for the filtered keys in the map
      final List<String> cataloItemdPidsList = new ArrayList<>(
          catalogItemPidsPlain.size());
      // valueAt walks the sparse array in ascending key order, so the request lists PIDs sorted by
      // numeric id, not in link order.
      for (int i = 0; i < catalogItemPidsPlain.size(); i++) {
        cataloItemdPidsList.add(catalogItemPidsPlain.valueAt(i));
      }

      // Request availability GVP
      if (null != cataloItemdPidsList && !cataloItemdPidsList.isEmpty()) {
        // The session captured by LinkRequestCallback is reused here, so no second sign-in is
        // needed for this request.
        final GvpRequest availabilityRequest = new CommercializationRequest(session.configuration,
            cataloItemdPidsList);
        GVPClient.execute(availabilityRequest, new LinkCommercializationCallback(outer),
            3600000L);
      } else {
        // Notify listener
        outer.notifyLinksLoaded(outer.linksByChannel);
      }
    } else {
      // Notify listener
      outer.notifyLinksLoaded(outer.linksByChannel);
    }
  }

  @Override
  public final void onGvpRequestFailure(ApiException exception) {
    // Clear current links
    outer.linksByChannel.clear();

    // Notify listener
    if (outer.listener != null && outer.listener.get() != null) {
      // Unlike the success path, failure leaves the map empty, so links cached from an earlier
      // download are gone for later calls.
      outer.listener.get().onUnavailable();
    }
  }
}
