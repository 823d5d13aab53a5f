/*
 * Network listener for one channel's catalog request. On success it passes the paginated list's
 * items, or null when the response is null, to CatalogManager.notifyOnSuccess. On failure it calls
 * notifyOnFailure, which caches an empty catalog for that channel.
 */
package com.melvero.mca.go.home.managers.catalog;

import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class CatalogListCallback extends GvpRequestListener {
	final CatalogManager manager;
	final ItaasChannel   channel;
	
	CatalogListCallback(CatalogManager manager, ItaasChannel channel) {
		this.manager = manager;
		this.channel = channel;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public final void onGvpRequestSuccess(Object object) {
		GVPPaginatedList response = (GVPPaginatedList) object;
		if (response != null) {
			ChannelUtils.getTaHighlightLayout(channel);
			manager.notifyOnSuccess(channel, response.list);
			return;
		}
		
		// Finish with null list
		ChannelUtils.getTaHighlightLayout(channel);
		manager.notifyOnSuccess(channel, null);
	}

	@Override
	public final void onGvpRequestFailure(ApiException ex) {
		manager.notifyOnFailure(channel);
	}
}
