/*
 * Carries a VoD item selection with title, subtitle, list position, a ContentType kept in
 * selectionListener, and the origin; ContentNavigator posts it only for a non-null item.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

/**
 * Evento de catalogo.
 *
 */
public final class VoDItemEvent extends BaseEvent
{
	public VoDItem item;
	public String title;
	public String subtitle;
	public int position;
	public ContentType selectionListener;

	public VoDItemEvent(VoDItem item, String title, String subTitle, AnalyticsEventType origin, int position, ContentType selectionListener)
	{
		super(origin);
		this.item = item;
		this.title = title;
		this.subtitle = subTitle;
		this.position = position;
		this.selectionListener = selectionListener;
	}
}
