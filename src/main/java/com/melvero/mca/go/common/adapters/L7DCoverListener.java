/*
 * Turns a click on an L7D cover into a ContentNavigator selection post, adding the item's track id
 * and the adapter's categoryId and category as they are at click time.
 */
package com.melvero.mca.go.common.adapters;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

final class L7DCoverListener implements CombinedItemListener
{
	final L7DCoverAdapter adapter;

	L7DCoverListener(L7DCoverAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onL7DItemClick(L7DItem item, int position, ContentType type)
	{
		ContentNavigator.postL7DItemSelected(item, item.getTrackID(), adapter.categoryId, adapter.category, position, type);
	}
}
