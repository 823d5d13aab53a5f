/*
 * Describes the VOD search response type to Jackson through the superclass signature. Without that
 * signature, page entries would deserialize as generic maps rather than ItaasVodCatalogItem.
 */
package com.melvero.mca.gvpclient.f.b.search;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>> for VodSearchRequest despite erasure.
 */
final class VodSearchListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
    /**
     * Stored beside the token; the reported type ignores this request entirely.
     */
    final VodSearchRequest request;

    VodSearchListType(VodSearchRequest request) {
        this.request = request;
    }
}
