/*
 * Jackson TypeReference whose getType() yields GvpResponse<List<GVPPidPaginatedList<ItaasLink>>>,
 * the same list of pid pages that LinkRequest.onPageLoaded casts its model to.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasLink;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class LinkTypeRef extends TypeReference<GvpResponse<List<GVPPidPaginatedList<ItaasLink>>>> {
    final LinkRequest owner;

    LinkTypeRef(LinkRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
