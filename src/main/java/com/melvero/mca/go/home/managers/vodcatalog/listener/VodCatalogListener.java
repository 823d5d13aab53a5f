/*
 * Receives a channel's VOD catalog items once loaded, or a notice that loading them failed for
 * that channel.
 */
package com.melvero.mca.go.home.managers.vodcatalog.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.List;

public interface VodCatalogListener {
    public void onCatalogItemsLoaded(ItaasChannel channel, List<ItaasVodCatalogItem> items);
    public void onCatalogItemsFailed(ItaasChannel channel);
}
