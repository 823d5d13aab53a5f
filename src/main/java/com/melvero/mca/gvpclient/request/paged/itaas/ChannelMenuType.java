/*
 * Captures GvpResponse<GVPPaginatedList<ItaasChannel>> through Jackson's TypeReference for
 * ChannelMenuRequest.getResponseType; the held request is only stored and not otherwise used here.
 */
package com.melvero.mca.gvpclient.request.paged.itaas;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpResponse;

import org.codehaus.jackson.type.TypeReference;

final class ChannelMenuType extends TypeReference<GvpResponse<GVPPaginatedList<ItaasChannel>>> {
	final ChannelMenuRequest menuRequest;
	ChannelMenuType(ChannelMenuRequest request) {
		super();
		this.menuRequest = request;
	}
}
