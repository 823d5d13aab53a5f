package com.melvero.mca.go.home.managers.catalog.view;

import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

/**
 * Interface to receive notifications when loading an genericChannelCatalog items
 */
public interface ChannelCatalogViewListener {

    /**
     * Can be called twice per download: cached items first, then the fresh ones.
     */
    void onCatalogItemsLoaded(ItaasChannel channel, List<L7DItem> catalog);

    /**
     * The manager has already cached an empty list for this channel.
     */
    void onCatalogItemsFailed(ItaasChannel channel);
}
