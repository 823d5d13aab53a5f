package com.melvero.mca.go.detail.pricing;

import com.melvero.mca.gvpclient.model.PricingModel;

import java.util.List;

/**
 * Interfaz qyue notifica el estado de la carga de precios, así como la lista de productos disponibles
 */
public interface PricingListener {

	/**
	 * Lifecycle callbacks for price loading; start, end and error carry no data.
	 */
	public abstract void onPricingStart();
	public abstract void onPricingEnd();
	public abstract void onPricingError();
	
	/**
	 * Only this callback delivers data, the list of available products.
	 */
	public abstract void onPricingListLoaded(List<PricingModel> pricingList);
	public abstract void onPricingLoaded();
	public abstract void onPricingRefresh();

}
