/*
 * Once a trusted-device session is available, turns the root channel id and the other channel ids
 * into "CHA"-prefixed PIDs. It then requests up to maxLinksPerChannel links for each PID, for the
 * given user type. Results go to LinkPidListCallback together with the same PID list and session.
 * A session failure clears the cached links and reports onUnavailable.
 */
package com.melvero.mca.go.home.managers.links;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.f.b.itaaslists.LinkRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class LinkRequestCallback implements SessionCallback {
  final ChannelLinkManager outer;
  final int rootChannelId;
  final List channelIds;
  final UserType userType;

  LinkRequestCallback(ChannelLinkManager outer, int rootChannelId, List channelIds, UserType userType) {
    this.outer = outer;
    this.rootChannelId = rootChannelId;
    this.channelIds = channelIds;
    this.userType = userType;
  }

  @Override
  public final void onSessionRequestFailure(ApiException exception) {

    // Clear current links
    outer.linksByChannel.clear();

    // Notify listener
    if (outer.listener != null && outer.listener.get() != null) {
      outer.listener.get().onUnavailable();
    }
  }

  @Override
  public final void onNewSession(GvpSession session) {

    // Prepare channels identifiers.
    List<String> pids = new ArrayList<String>();
    // -1 means there is no root channel; any other value is placed first. For example, root 3 and
    // ids [10, 11] give [CHA3, CHA10, CHA11].
    if (rootChannelId != -1) {
      pids.add("CHA" + rootChannelId);
    }
    // With null or empty channelIds, only the root channel is requested. If there is also no root,
    // the PID list is empty.
    if (channelIds != null && !channelIds.isEmpty()) {
      for (Long channelId : (List<Long>) channelIds) {
        pids.add("CHA".concat(String.valueOf(channelId.longValue())));
      }
    }

    new StringBuilder("[downloadChannelLinkContent]: pids[").append(pids).append("] userType[").append(userType)
        .append("]");

    // Request configuration GVP
    final GvpRequest linksRequest = new LinkRequest(session.configuration, pids,
        ChannelLinkManager.maxLinksPerChannel(), userType);
    // LinkPidListCallback needs this exact pids list to seed an empty entry for each requested
    // channel before filling in results.
    GVPClient.execute(linksRequest, new LinkPidListCallback(outer, pids, session),
        3600000L);
  }
}
