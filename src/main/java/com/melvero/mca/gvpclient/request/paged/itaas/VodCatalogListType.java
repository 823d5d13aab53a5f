/*
 * The constructor keeps the VodCatalogRequest it belongs to in a final field, while getType(),
 * inherited from TypeReference, reads the generic superclass and returns the paginated VOD
 * response type.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>> for VodCatalogRequest despite erasure.
 */
final class VodCatalogListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
    final VodCatalogRequest request;

    VodCatalogListType(VodCatalogRequest request) {
        this.request = request;
    }
}
