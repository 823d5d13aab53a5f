/*
 * A named TypeReference subclass whose generic superclass carries the full response type, which
 * Jackson reads back through getType(); each instance also holds the CatalogItemListRequest it was
 * made for.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>> for CatalogItemListRequest despite erasure.
 */
final class CatalogItemListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> {
    final CatalogItemListRequest request;

    CatalogItemListType(CatalogItemListRequest request) {
        this.request = request;
    }
}
