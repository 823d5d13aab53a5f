/*
 * Jackson TypeReference whose getType() yields GvpResponse<List<ItaasLiveChannel>>, the flat list
 * that LiveChannelListRequest.onPageLoaded casts its model to.
 */
package com.melvero.mca.gvpclient.f.b.itaaslists;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.network.GvpResponse;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;

final class LiveChannelListTypeRef extends TypeReference<GvpResponse<List<ItaasLiveChannel>>> {
    final LiveChannelListRequest owner;

    LiveChannelListTypeRef(LiveChannelListRequest ownerarg) {
        super();
        owner = ownerarg;
    }
}
