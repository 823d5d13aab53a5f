/*
 * Singleton that loads VOD catalog items per channel and keeps each channel's last result in
 * catalogCache. With recommendations active, downloadChannelCatalogItems first fetches the user
 * through CatalogUserCallback. Either way, fetchCatalogItems signs in and CatalogRequestCallback
 * sends the request. The answer comes back through CatalogPageCallback to notifyOnSuccess. The
 * listener is held weakly and is called only while it is set and alive.
 */
package com.melvero.mca.go.home.managers.vodcatalog;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.home.config.HomeConfig;
import com.melvero.mca.go.home.managers.vodcatalog.listener.VodCatalogListener;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VodCatalogManager {
    private static VodCatalogManager instance;
    static final int pageSize = HomeConfig.MAX_CATALOG_ITEMS;// maximum amount of catalog items.
    static final String tag = VodCatalogManager.class.getSimpleName();
    public WeakReference<VodCatalogListener> listener;// listener notified with the loaded catalog items
    /**
     * Keyed by channel id. Failures store an empty list, which fetchCatalogItems treats as a miss.
     */
    public LongSparseArray<List<ItaasVodCatalogItem>> catalogCache;

    private VodCatalogManager() {
        catalogCache = new LongSparseArray<List<ItaasVodCatalogItem>>();
    }

    public static VodCatalogManager getInstance() {
        if (instance == null) {
            instance = new VodCatalogManager();
        }
        return instance;
    }

    public final void downloadChannelCatalogItems(Context context, ItaasChannel channel) {
        boolean useContentWise = AppConfig2.getInstance().isRecommActive();
        new StringBuilder("[downloadChannelCatalogItems]: CW[").append(useContentWise).append("] channel ID[").append(channel.id).append("]");

        if (useContentWise) { // retrieve the signed in user a get it's id for contentwise
            UserManager.getInstance(context).fetchUser(new CatalogUserCallback(this, context, channel, useContentWise));
        } else { // no contentwise configured so directly start the download
            fetchCatalogItems(context, channel, null, useContentWise);
        }
    }

    final void fetchCatalogItems(Context context, ItaasChannel channel, User user, boolean useContentWise) {

        List<ItaasVodCatalogItem> items = this.catalogCache.get(channel.id);

        // A non-empty cache entry is delivered at once, and the request below still runs. A
        // listener can therefore receive the same channel twice: first cached, then fresh.
        if (items != null && !items.isEmpty())
        {
            ChannelUtils.getTaHighlightLayout(channel);
            this.notifyOnSuccess(channel, items);
        }
        CatalogRequestCallback callback = new CatalogRequestCallback(this, channel, user, useContentWise);
        GVPClient.signInTrustedDevice(context, callback);
    }

    final void notifyOnSuccess(ItaasChannel channel, List<ItaasVodCatalogItem> catalogItems) {
        new StringBuilder("[notifyOnSuccess] channel[").append(channel.title).append("-").append(channel.id).append("]");
        List<ItaasVodCatalogItem> list;
        // Lists longer than pageSize keep only their first pageSize entries. The copy keeps the
        // cached list separate from the subList view of the caller's list.
        if (catalogItems.size() > VodCatalogManager.pageSize) {
            catalogItems = catalogItems.subList(0, VodCatalogManager.pageSize);
            list = new ArrayList<ItaasVodCatalogItem>(catalogItems);
        } else {
            list = new ArrayList<ItaasVodCatalogItem>(catalogItems);
        }

        // The cache is written even when no listener is alive, so a later fetch can deliver these
        // items.
        this.catalogCache.put(channel.id, list);
        if (this.listener != null && this.listener.get() != null) {
            this.listener.get().onCatalogItemsLoaded(channel, list);
        }
    }
}
