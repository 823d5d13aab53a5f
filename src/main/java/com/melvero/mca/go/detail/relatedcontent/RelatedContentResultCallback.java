/*
 * Receives the result of the related-content request started by
 * RelatedContentLoader.fetchWithCache and passes it to the listener held weakly in the loader's
 * listenerRef. On success it drops the item whose pid equals excludedId, trims the list to the
 * configured detail recommendation count and calls onCatalogLoaded. On failure it hands over to
 * loader.cancel, which reports onCatalogFailed. Both paths leave listenerRef null afterwards.
 */
package com.melvero.mca.go.detail.relatedcontent;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.detail.vodcatalog.VodCatalogCallback;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the request.
 */
final class RelatedContentResultCallback extends GvpRequestListener {

	final RelatedContentLoader loader;
	final String excludedId;

	RelatedContentResultCallback(RelatedContentLoader loader, String excludedId) {
		this.loader = loader;
		this.excludedId = excludedId;
	}

	@Override
	public final void onGvpRequestSuccess(Object model) {
		// Unchecked cast: the model must be a paginated list of catalog items, or a
		// ClassCastException is thrown here.
		GVPPaginatedList<ItaasVodCatalogItem> data = (GVPPaginatedList<ItaasVodCatalogItem>) model;
		new StringBuilder("[onGvpRequestSuccess] related contents size:").append(data.list.size());
		
		// Notify listener
		VodCatalogCallback listener = null;
		if(loader.listenerRef != null)
			listener = loader.listenerRef.get();
		if(listener != null) {
			
			// Filter out the excluded content
			List<ItaasVodCatalogItem> items = new ArrayList<ItaasVodCatalogItem>();
			for(ItaasVodCatalogItem item : data.list) {
				// An item with a null pid throws NullPointerException, while a null excludedId
				// keeps every item.
				if(!item.pid.equals(excludedId)) {
					items.add(item);
				}
			}

			// Limit the number of items
			if(items.size() > AppConfig2.getInstance().getDetailRecomNumber()) {
				// With 12 items and a limit of 8, the first 8 are kept; they are copied so the
				// result is not a view of the longer list.
				List<ItaasVodCatalogItem> aux = items.subList(0, AppConfig2.getInstance().getDetailRecomNumber());
				items = new ArrayList<ItaasVodCatalogItem>(aux);
			}
			listener.onCatalogLoaded(items);
		}
		// Cleared even when the listener was already collected, so the loader holds no listener
		// after any result.
		loader.listenerRef = null; 

	}

	@Override
	public final void onGvpRequestFailure(ApiException ex) {
		loader.cancel();
	}
	
}
