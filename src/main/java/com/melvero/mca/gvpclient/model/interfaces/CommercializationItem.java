package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.List;

/**
 * Something sold: its commercial id, how it is sold and the subscriptions that include it.
 */
public interface CommercializationItem {
	public long getCommercialId();
	public CatalogItemType getCatalogItemType();
	public CommercializationType getCommercializationType();
	public List<Long> getSubscriptions();
	public long getProductTypeId();
}
