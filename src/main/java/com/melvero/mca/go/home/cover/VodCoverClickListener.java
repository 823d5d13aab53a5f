/*
 * Handles a click on a VOD item in a channel's inner list by reporting it to analytics and then
 * posting the selection for navigation. The event type follows ChannelAdapter's order: thematic
 * area, then a channel with a catchup parent, else categories.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class VodCoverClickListener implements ItemClickCallback {
	final ChannelAdapter adapter;
	final ItaasChannel channel;
	
	VodCoverClickListener(ChannelAdapter adapter, ItaasChannel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public final void onVoDItemClick(VoDItem item, int position, ContentType contentType) {

		if (adapter.isThematicArea()) {
			AnalyticsTracker.trackVodItem(adapter.context, this.channel, item, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_DETAIL, position);
		} else if (ChannelManager.getInstance(this.adapter.context).hasCatchupParent(this.channel)) {
			// A channel with a catchup parent is reported through trackVodInCatchup; the other two
			// branches use trackVodItem, and all three pass the position.
			AnalyticsTracker.trackVodInCatchup(adapter.context, this.channel, item, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position);
		} else {
			AnalyticsTracker.trackVodItem(adapter.context, this.channel, item, AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL, position);
		}

		// Navigation uses the channel's highlight layout from getTaHighlightLayout and UNKNOWN as
		// the event type in every branch.
		String layout = ChannelUtils.getTaHighlightLayout(channel);
		ContentNavigator.postVoDItemSelected(item, item.getTrackID(), layout, AnalyticsEventType.UNKNOWN, position, contentType);
	}
}
