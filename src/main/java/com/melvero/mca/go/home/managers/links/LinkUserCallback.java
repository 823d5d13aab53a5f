/*
 * Continues ChannelLinkManager.downloadChannelLinkContent after the user lookup. Both outcomes
 * follow the same path and differ only in the user type: null on error, and the loaded user's type
 * on success. If there is something to ask for, links already cached are sent to the listener
 * first. A trusted-device sign-in then starts the link request through LinkRequestCallback, so the
 * listener can be notified twice for one download.
 */
package com.melvero.mca.go.home.managers.links;

import android.content.Context;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.UserType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class LinkUserCallback implements UserListener {
  final ChannelLinkManager outer;
  final Context context;
  final List channelIds;
  final int rootChannelId;

  LinkUserCallback(ChannelLinkManager outer, Context context, List channelIds, int rootChannelId) {
    this.outer = outer;
    this.context = context;
    this.channelIds = channelIds;
    this.rootChannelId = rootChannelId;
  }

  @Override
  public final void onUserError(ApiException exception) {

    // Get user type
    final UserType userType = null;

    new StringBuilder("[downloadChannelLinkContent]: channelIds[").append(channelIds).append("] rootChannelId[")
        .append(rootChannelId).append("] userType[").append(userType).append("]");

    // The download is skipped only when channelIds is null and there is no root channel (-1). An
    // empty channelIds list still passes.
    if (channelIds != null || rootChannelId != -1) {

      // Is any links before notify unavailable list ?
      if (outer.linksByChannel != null && outer.linksByChannel.size() > 0) {
        // Send retrieved cached links if any
        outer.notifyLinksLoaded(outer.linksByChannel);
      }

      GVPClient.signInTrustedDevice(context, new LinkRequestCallback(outer, rootChannelId, channelIds, userType));
    }
  }

  @Override
  public final void onUserLoaded(User user) {

    // Get user type
    final UserType userType = (null != user) ? user.getUserType() : null;

    new StringBuilder("[downloadChannelLinkContent]: channelIds[").append(channelIds).append("] rootChannelId[")
        .append(rootChannelId).append("] userType[").append(userType).append("]");

    // Same guard as the error path: nothing is sent or requested when channelIds is null and
    // rootChannelId is -1.
    if (channelIds != null || rootChannelId != -1) {

      // Is any links before notify unavailable list ?
      if (outer.linksByChannel != null && outer.linksByChannel.size() > 0) {
        // Send retrieved cached links if any
        outer.notifyLinksLoaded(outer.linksByChannel);
      }

      GVPClient.signInTrustedDevice(context, new LinkRequestCallback(outer, rootChannelId, channelIds, userType));
    }
  }
}
