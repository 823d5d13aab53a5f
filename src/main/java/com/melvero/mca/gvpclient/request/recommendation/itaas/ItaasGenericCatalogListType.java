/*
 * Carries the generic response type in its superclass declaration, which TypeReference reads back
 * through getType(); the final request field ties each token to the ItaasGenericCatalogRequest
 * passed to its package-private constructor.
 */
package com.melvero.mca.gvpclient.request.recommendation.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

/**
 * Type token for Jackson: keeps GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>> for ItaasGenericCatalogRequest despite erasure.
 */
final class ItaasGenericCatalogListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasGenericCatalogItem>>> {
    final ItaasGenericCatalogRequest request;

    ItaasGenericCatalogListType(ItaasGenericCatalogRequest request) {
        this.request = request;
    }
}
