package com.melvero.mca.go.common.widgets.actionbar.model;

/**
 * One entry of an action bar: an id the listener switches on, and the text shown.
 */
public final class ActionItem
{
	public final long id;
	public final String title;

	public ActionItem(long id, String title)
	{
		this.id = id;
		this.title = title;
	}
}
