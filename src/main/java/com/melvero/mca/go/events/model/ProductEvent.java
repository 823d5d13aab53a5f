/*
 * Carries a product id, name, type, two free texts and origin; the constructor sets all of these
 * but not subtitle, which stays null unless someone assigns it.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.ProductType;

/**
 * Evento de product.
 *
 */
public final class ProductEvent extends BaseEvent
{
	public long id;

	public String subtitle = null;

	public String name;

	/**
	 * UNKNOWN is only the starting value; the constructor always overwrites it, with null too if
	 * null is passed.
	 */
	public ProductType productType = ProductType.UNKNOWN;
	
	private MovieType movieType = MovieType.UNKNOWN;
	
	public String firstText = null, secondText = null;
	
	public ProductEvent(long id, String name, ProductType productType, String firstText, String secondText, AnalyticsEventType origin)
	{
		super(origin);
		
		this.id = id;
		
		this.name = name;
		
		this.firstText = firstText;
		
		this.secondText = secondText;
		
		this.productType = productType;
	}	
}
