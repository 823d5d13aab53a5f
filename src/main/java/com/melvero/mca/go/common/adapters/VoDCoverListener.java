/*
 * Turns a click on a VoD cover into a ContentNavigator selection post, adding the item's track id
 * and the adapter's categoryId and category as they are at click time.
 */
package com.melvero.mca.go.common.adapters;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VoDCoverListener implements ItemClickCallback
{
	final VoDCoverAdapter adapter;

	VoDCoverListener(VoDCoverAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onVoDItemClick(VoDItem item, int position, ContentType type)
	{
		ContentNavigator.postVoDItemSelected(item, item.getTrackID(), adapter.categoryId, adapter.category, position, type);
	}
}
