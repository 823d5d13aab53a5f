/*
 * Carries a catalog item with its MediaType, title, subtitle and origin;
 * ContentEventPoster.postMediaEvent forwards every argument as given, nulls included.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.gvpclient.model.type.MediaType;

/**
 * Evento de catalogo.
 *
 */
public final class MediaEvent extends BaseEvent
{
	public CatalogItem item;
	public String title;
	public String subtitle;
	public MediaType mediaType;

	/**
	 * Argument order differs from field order: mediaType comes second, before title and subtitle.
	 */
	public MediaEvent(CatalogItem item,MediaType mediaType, String title, String subTitle, AnalyticsEventType origin)
	{
		super(origin);
		this.item = item;
		this.mediaType = mediaType;
		this.title = title;
		this.subtitle = subTitle;
	}
}
