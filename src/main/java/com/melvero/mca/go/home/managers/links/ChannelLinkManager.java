package com.melvero.mca.go.home.managers.links;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.home.config.HomeConfig;
import com.melvero.mca.go.home.managers.links2.ItaasLinkListener;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Class to handle channel link items
 */
public class ChannelLinkManager {

    /**
     * The value is not read by any code in this class.
     */
    static final String TAG = "a";

    /** Instance of this (singleton) */
    private static ChannelLinkManager instance;

    /** Link items for each channel */
    public LongSparseArray<List<ItaasLink>> linksByChannel = new LongSparseArray<>();

    /** Weak reference to the listener */
    public WeakReference<ItaasLinkListener> listener;

    /** Private constructor */
    private ChannelLinkManager() {
        // Do nothing.
    }

    /**
     * Getter for the singleton instance
     * 
     * @return instance
     */
    public static ChannelLinkManager getInstance() {
        if (instance == null) {
            instance = new ChannelLinkManager();
        }
        return instance;
    }

    /**
     * Filters links and returns only the subscription ones, at most 5 of them.
     * 
     * @param list
     *            Input list
     * @return Output list
     */
    public static List<ItaasLink> filterSubscriptionLinks(List<ItaasLink> list) {
        // A null input list throws here.
        ArrayList<ItaasLink> filteredList = new ArrayList<>();
        for (ItaasLink link : list) {
            if (link.getCatalogItemType() == CatalogItemType.SUBSCRIPTION) {
                filteredList.add(link);
            }
        }

        // Keeps the first 5 matches in input order. With 8 subscription links, links 1 to 5 are
        // returned as a subList view of the new list.
        if (filteredList.size() > 5) {
            return filteredList.subList(0, 5);
        }
        return filteredList;
    }

    /**
     * Unregister the listener if needed
     */
    public final void unregisterListener() {
        new StringBuilder("[unregisterListener] listener[").append(listener).append("]");
        listener = null;
    }

    /**
     * Always fetches the user first. The links request runs on both user success and user error.
     */
    public final void downloadChannelLinkContent(Context context, final List<Long> channelIds, final int rootChannelId) {
        new StringBuilder("[downloadChannelLinkContent]: channelIds[").append(channelIds).append("] rootChannelId[")
                .append(rootChannelId).append("]");
        // Get current user
        UserManager.getInstance(context).fetchUser(new LinkUserCallback(this, context, channelIds, rootChannelId));
    }

    /**
     * Notifies the listener with the links previously downloaded in {@link #downloadChannelLinkContent(Context, List, int)}
     * 
     * @param linksByChannel
     *            A map with channel link items: for a given channel ID, an ordered list of items.
     */
    final void notifyLinksLoaded(LongSparseArray<List<ItaasLink>> linksByChannel) {
        // The map is passed by reference, not copied.
        if (listener != null && listener.get() != null) {
            listener.get().onLinksLoaded(linksByChannel);
        }
    }

    /**
     * Never less than 7. For example, with CHANNEL_ITEMS_COUNT at 10 the result is 10, and at 3 it
     * is 7.
     */
    static int maxLinksPerChannel() {
        List<Integer> integerList = Arrays.asList(HomeConfig.CHANNEL_ITEMS_COUNT,
                7,
                5);

        // Largest of the per-channel item counts
        return Collections.max(integerList);
    }
}
