/*
 * Receives the related-contents reply, removes the programme itself, caps the list at the
 * configured recommendation count and hands it to the listener. A failure goes to clearListener
 * instead. In both paths the loader's listener reference ends up null, so one request delivers at
 * most once.
 */
package com.melvero.mca.go.detail.related;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.detail.related.listener.RelatedContentsListener;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class RelatedResponseCallback extends GvpRequestListener {

	final RelatedContentsLoader loader;
	final String customData;

	RelatedResponseCallback(RelatedContentsLoader parent, String custom) {
		loader = parent;
		customData = custom;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onGvpRequestSuccess(Object response) {
		// Expects a GVPPaginatedList whose list is not null.
		GVPPaginatedList relatedList = (GVPPaginatedList) response;
		new StringBuilder("[onGvpRequestSuccess] related contents size:").append(relatedList.list.size());

		RelatedContentsListener listener = loader.listenerRef != null ? loader.listenerRef.get() : null;
		if (listener != null) {
			List<ItaasGenericCatalogItem> filteredList = new ArrayList<ItaasGenericCatalogItem>();
			// Excluye el propio programa de la lista de relacionados
			for (ItaasGenericCatalogItem item : (List<ItaasGenericCatalogItem>) relatedList.list) {
				// pid is compared with the loader's customData, for example "LSC42".
				if (!item.pid.equals(customData))
					filteredList.add(item);
			}
			
			// For example, with a limit of 10 and 12 items left, the first 10 are kept. Copying
			// the subList makes the result independent of the larger list.
			if(filteredList.size() >  (AppConfig2.getInstance().getDetailRecomNumber()))
				filteredList = new ArrayList<ItaasGenericCatalogItem>(
						filteredList.subList(0, AppConfig2.getInstance().getDetailRecomNumber()));
			
			listener.onRelatedLoaded(filteredList);
		}
		
		// Cleared even when the listener was already collected.
		loader.listenerRef = null;
	}

	@Override
	public final void onGvpRequestFailure(ApiException throwable) {
		loader.clearListener();
	}
}
