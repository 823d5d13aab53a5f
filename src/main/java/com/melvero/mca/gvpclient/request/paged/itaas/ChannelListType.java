/*
 * Captures the full generic type GvpResponse<GVPPaginatedList<ItaasChannel>> through Jackson's
 * TypeReference, so ChannelListRequest.getResponseType can return it; the held request is only
 * stored.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ChannelListType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasChannel>>> {
	final ChannelListRequest channelRequest;
	ChannelListType(ChannelListRequest request) {
		super();
		this.channelRequest = request;
	}
}
