/*
 * Carries an L7D item selection with title, subtitle, list position, a ContentType kept in
 * selectionListener, and the origin; ContentNavigator posts it only for a non-null item.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

/**
 * Evento de catalogo.
 *
 */
public final class L7DItemEvent extends BaseEvent
{
	public L7DItem item;
	public String title;
	public String subtitle;
	public int position;
	/**
	 * Holds a ContentType value despite its name; it is stored exactly as passed.
	 */
	public ContentType selectionListener;

	public L7DItemEvent(L7DItem item, String title, String subTitle, AnalyticsEventType origin, int position, ContentType selectionListener)
	{
		super(origin);
		this.item = item;
		this.title = title;
		this.subtitle = subTitle;
		this.position = position;
		this.selectionListener = selectionListener;
	}
}
