package com.melvero.mca.go.detail.vodcatalog;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import java.util.List;

/**
 * Receives the result of a VOD catalog load: the list of items on success, or a failure notice.
 */
public interface VodCatalogCallback {

    /**
     * Callback cuando se recupero correctamente el catalogo para un item de VOD
     */
    void onCatalogLoaded(List<ItaasVodCatalogItem> catalogItems);

    /**
     * Callback cuando se fallo al recuperar el catalogo para un item de VOD
     */
    void onCatalogFailed();
}
