package com.melvero.mca.go.home.managers.catalog.callbacks;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;

import java.util.List;

/**
 * Interface to receive notifications when loading an genericChannelCatalog items
 */
public interface ChannelCatalogLoadListener {

    /**
     * Receives the raw catalog items loaded for one channel.
     */
    void onCatalogItemsLoaded(ItaasChannel channel, List<ItaasGenericCatalogItem> catalog);
    /**
     * Only the channel is reported on failure, with no error detail.
     */
    void onCatalogItemsFailed(ItaasChannel channel);
}
