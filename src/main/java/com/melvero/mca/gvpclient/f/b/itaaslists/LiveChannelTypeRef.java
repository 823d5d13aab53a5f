/*
 * Jackson TypeReference whose getType() yields GvpResponse<GVPPaginatedList<ItaasLiveChannel>>,
 * the paged shape that LiveChannelRequest.onPageLoaded casts its model to.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class LiveChannelTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasLiveChannel>>> {
    final LiveChannelRequest owner;

    LiveChannelTypeRef(LiveChannelRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
