/*
 * Captures GvpResponse<List<ItaasCommercializationItem>> as a Jackson TypeReference, so getType()
 * returns that full generic type; it also keeps the request that created it.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasCommercializationItem;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class CommercializationListType extends TypeReference<GvpResponse<List<ItaasCommercializationItem>>> {
    final CommercializationRequest request;

    CommercializationListType(CommercializationRequest request) {
        this.request = request;
    }
}
