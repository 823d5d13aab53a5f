/*
 * Listener for L7D item clicks inside a channel row. Each click is first reported to the owning
 * adapter's trackL7DClick with the row's channel, item and position, then posted to the content
 * navigator with the item's track id.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelPlayListener implements CombinedItemListener
{
	final ChannelAdapter owner;
	final ItaasChannel channel;
	
	ChannelPlayListener(final ChannelAdapter owner, final ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}

	@Override
	public final void onL7DItemClick(final L7DItem item, final int position, final ContentType pivotContentType)
	{
		this.owner.trackL7DClick(this.channel, item, position);
		// The highlight layout comes from the row's channel. The analytics type is UNKNOWN and the
		// position is sent as -1, because the tracking call above already carries the real
		// position.
		ContentNavigator.postL7DItemSelected(item, item.getTrackID(), ChannelUtils.getTaHighlightLayout(this.channel), AnalyticsEventType.UNKNOWN, -1, pivotContentType);
	}
}
