/*
 * Jackson TypeReference whose getType() yields
 * GvpResponse<GVPPaginatedList<ItaasCompanyProducer>>, the type CompanyProducerRequest reports for
 * deserialization; owner keeps the request that created it.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class CompanyProducerTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasCompanyProducer>>> {
    final CompanyProducerRequest owner;

    CompanyProducerTypeRef(CompanyProducerRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
