/*
 * Turns a click on a live cover into a ContentNavigator selection post, adding the item's track id
 * and the adapter's categoryId and category as they are at click time.
 */
package com.melvero.mca.go.common.adapters;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveCoverListener implements ChannelClickCallback
{
	final LiveCoverAdapter adapter;

	LiveCoverListener(LiveCoverAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public final void onLiveScheduleClick(LiveSchedule item, int position, ContentType type)
	{
		ContentNavigator.postLiveScheduleSelected(item, item.getTrackID(), adapter.categoryId, adapter.category, position, type);
	}
}
