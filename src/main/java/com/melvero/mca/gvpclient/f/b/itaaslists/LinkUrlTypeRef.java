/*
 * Jackson TypeReference whose getType() yields
 * GvpResponse<List<GVPPidPaginatedList<ItaasLinkUrl>>>, matching the type argument LinkUrlRequest
 * passes to PidListRequest for its url-only child-link lookups.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasLinkUrl;
import com.melvero.mca.gvpclient.model.list.GVPPidPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class LinkUrlTypeRef extends TypeReference<GvpResponse<List<GVPPidPaginatedList<ItaasLinkUrl>>>> {
    final LinkUrlRequest owner;

    LinkUrlTypeRef(LinkUrlRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
