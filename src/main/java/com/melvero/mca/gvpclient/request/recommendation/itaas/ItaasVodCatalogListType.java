/*
 * Jackson reads the concrete type arguments from this class's generic superclass, so getType() on
 * an instance gives the nested response type needed to parse a paginated catalog page.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>> for ItaasVodCatalogRequest despite erasure.
 */
final class ItaasVodCatalogListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasVodCatalogItem>>> {
    /**
     * The request this token was made for, set once by the constructor.
     */
    final ItaasVodCatalogRequest request;

    ItaasVodCatalogListType(ItaasVodCatalogRequest request) {
        this.request = request;
    }
}
