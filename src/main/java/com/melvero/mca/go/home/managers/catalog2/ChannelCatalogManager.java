package com.melvero.mca.go.home.managers.catalog2;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.home.config.HomeConfig;
import com.melvero.mca.go.home.managers.catalog.view.ChannelCatalogViewListener;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to handle One channel catalog items
 */
public class ChannelCatalogManager {

  private static final String TAG = ChannelCatalogManager.class
      .getSimpleName();

  /**
   * Limits both the request page size and the list handed to the view listener.
   */
  final static int MAX_CATALOG_ITEMS = HomeConfig.CHANNEL_ITEMS_COUNT;

  /**
   * Held weakly, so a discarded view does not stay reachable; each notify checks it for null.
   */
  public WeakReference<ChannelCatalogViewListener> listener;

  /** Instance of this (singleton) */
  private static ChannelCatalogManager instance;

  /** List of catalog items for each channel */
  LongSparseArray<List<L7DItem>> itemsByChannel = new LongSparseArray<>();

  /** Private constructor */
  private ChannelCatalogManager() {
    // Do nothing.
  }

  /**
   * Getter for the singleton instance
   * @return instance
   */
  public static ChannelCatalogManager getInstance() {
    // Created lazily on the first call.
    if (instance == null) {
      instance = new ChannelCatalogManager();
    }
    return instance;
  }

  /**
   * With recommendations active, the user is fetched first so the request can carry the user id;
   * otherwise the request goes out with no user.
   */
  public final void downloadChannelCatalogItems(Context context, ItaasChannel channel) {
    final boolean useCw = AppConfig2.getInstance().isRecommActive();
    new StringBuilder("[downloadChannelCatalogItems]: CW[").append(useCw).append("] channel ID[").append(channel.id)
        .append("]");
    if (useCw) {
      UserManager.getInstance(context).fetchUser(new CatalogDownloadCallback(this, context, channel, useCw));
    } else {
      fetchChannelCatalogItems(context, channel, null, useCw);
    }
  }

  final void fetchChannelCatalogItems(Context context, ItaasChannel channel, User user, boolean useCw) {
    /** List of L7D items ready for displaying in the swimlane */
    List<L7DItem> itemList = itemsByChannel.get(channel.id);
    // Empty cached lists, which failures store, are not re-sent. Cached items go out first and the
    // fresh request still follows, so the listener may be notified twice.
    if (itemList != null && !itemList.isEmpty()) {
      // Send cached items
      ChannelUtils.getTaHighlightLayout(channel);
      notifyOnSuccess(channel, itemList);
    }
    // Send request to download catalog items for the channel using CW (if is enabled)
    GVPClient.signInTrustedDevice(context, new CatalogRequestCallback(this, channel, user, useCw));
  }

  /**
   * Method to notify the successful downloading of all needed information to the listener
   */
  void notifyOnSuccess(ItaasChannel channel, List<L7DItem> list) {
    new StringBuilder("[notifyOnSuccess] channel[").append(channel.title).append("-").append(channel.id).append("]");
    // A null result is cached and sent as an empty list.
    if (list == null) {
      list = new ArrayList<>();
    }
    // Limit to MAX_CATALOG_ITEMS

    ArrayList<L7DItem> listClone;
    // The listener gets a copy of at most MAX_CATALOG_ITEMS items. For example, with a limit of 10
    // and 25 items, it gets the first 10 while the cache keeps all 25.
    if (list.size() > MAX_CATALOG_ITEMS) {
      listClone = new ArrayList<>(list.subList(0, MAX_CATALOG_ITEMS));
    } else {
      listClone = new ArrayList<>(list);
    }

    // Update the temporal array
    itemsByChannel.put(channel.id, list);

    if (listener != null && listener.get() != null) {
      listener.get().onCatalogItemsLoaded(channel, listClone);
    }
  }
}
