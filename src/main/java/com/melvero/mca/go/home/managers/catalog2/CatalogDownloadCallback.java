/*
 * Continues a catalog download after the user lookup started by
 * ChannelCatalogManager.downloadChannelCatalogItems. Both outcomes call fetchChannelCatalogItems
 * with the saved context, channel and recommendation flag, so the catalog is fetched either way.
 */
package com.melvero.mca.go.home.managers.catalog2;

import android.content.Context;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class CatalogDownloadCallback implements UserListener {
  final ChannelCatalogManager outer;
  final Context context;
  final ItaasChannel channel;
  final boolean cwEnabled;

  CatalogDownloadCallback(ChannelCatalogManager outer, Context context, ItaasChannel channel, boolean cwEnabled) {
    this.outer = outer;
    this.context = context;
    this.channel = channel;
    this.cwEnabled = cwEnabled;
  }

  @Override
  public final void onUserError(ApiException exception) {
    // A failed lookup is not reported to the listener. The catalog is fetched with a null user,
    // and CatalogRequestCallback then sends user id -1.
    outer.fetchChannelCatalogItems(context, channel, null, cwEnabled);
  }

  @Override
  public final void onUserLoaded(User user) {
    outer.fetchChannelCatalogItems(context, channel, user, cwEnabled);
  }
}
