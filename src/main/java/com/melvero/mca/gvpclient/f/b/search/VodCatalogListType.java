/*
 * Lets Jackson parse a catalog page into ItaasGenericCatalogItem objects. The generic type
 * survives erasure because TypeReference reads it from the declared superclass.
 */
package com.melvero.mca.gvpclient.f.b.search;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>> for VodCatalogRequest despite erasure.
 */
final class VodCatalogListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> {
    /**
     * Changing this request cannot change the deserialized type, which the extends clause alone
     * sets.
     */
    final VodCatalogRequest request;

    VodCatalogListType(VodCatalogRequest request) {
        this.request = request;
    }
}
