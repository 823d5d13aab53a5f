/*
 * Jackson TypeReference whose getType() yields GvpResponse<GVPPaginatedList<ItaasService>>, the
 * paged shape that ServiceRequest.onPageLoaded casts its model to.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ServiceTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasService>>> {
    final ServiceRequest owner;

    ServiceTypeRef(ServiceRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
