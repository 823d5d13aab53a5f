/*
 * Holds the callback, item, list position and content type fixed at construction and passes them
 * unchanged to onVoDItemClick on each click.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

/**
 * Hands a click on a landscape VoD cover to the callback, with the item bound at setView.
 */
final class LandscapeClickListener implements View.OnClickListener
{
	private final ItemClickCallback callback;
	private final VoDItem item;
	private final int position;
	private final ContentType contentType;

	LandscapeClickListener(View cover, ItemClickCallback callback, VoDItem item, int position, ContentType contentType)
	{
		this.callback = callback;
		this.item = item;
		this.position = position;
		this.contentType = contentType;
	}

	@Override
	public void onClick(View v)
	{
		// With no callback the click is ignored rather than failing.
		if (callback != null)
		{
			callback.onVoDItemClick(item, position, contentType);
		}
	}
}
