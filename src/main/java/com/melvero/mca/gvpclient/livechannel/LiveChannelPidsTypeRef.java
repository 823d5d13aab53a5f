/*
 * Captures GvpResponse of a GVPPaginatedList of ItaasSchedule as a full generic type through
 * Jackson's TypeReference, for LiveChannelPidsRequest.getResponseType, and holds the request that
 * created it.
 */
package com.melvero.mca.gvpclient.livechannel;

import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;

import org.codehaus.jackson.type.TypeReference;

final class LiveChannelPidsTypeRef extends TypeReference<GvpResponse<GVPPaginatedList<ItaasSchedule>>> 
{
	final LiveChannelPidsRequest parent;

    LiveChannelPidsTypeRef(LiveChannelPidsRequest parent) {
         this.parent = parent;
    }

}
