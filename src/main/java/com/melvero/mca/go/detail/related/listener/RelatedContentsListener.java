package com.melvero.mca.go.detail.related.listener;

import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;

import java.util.List;

/**
 * Interfaz que notifica la recuperación del catálogo de contenidos relacionados
 */
public interface RelatedContentsListener {

	/**
	 * The list arrives without the viewed program and capped at the configured size.
	 */
	public void onRelatedLoaded (List<ItaasGenericCatalogItem> relatedList);

	public void onRelatedError ();
}
