/*
 * Handles a click on a live schedule in a channel's inner list by reporting it to analytics and
 * then posting the selection for navigation. The event type follows ChannelAdapter's order:
 * thematic area, then a channel with a catchup parent, else categories.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class LiveCoverClickListener implements ChannelClickCallback {
	LiveCoverClickListener(ChannelAdapter adapter, ItaasChannel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	final ChannelAdapter adapter;
	final ItaasChannel channel;

	@Override
	public final void onLiveScheduleClick(LiveSchedule item, int position, ContentType contentType) {
		if (adapter.isThematicArea()) {
			AnalyticsTracker.trackLiveScheduleSimple(adapter.context, this.channel, item, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_DETAIL);
		} else if (ChannelManager.getInstance(this.adapter.context).hasCatchupParent(this.channel)) {
			// Only the catchup case uses trackLiveSchedule and passes the click position; the
			// other two branches report without it.
			AnalyticsTracker.trackLiveSchedule(adapter.context, this.channel, item, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_DETAIL, position);
		} else {
			AnalyticsTracker.trackLiveScheduleSimple(adapter.context, this.channel, item, AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_DETAIL);
		}

		// Navigation uses the channel's live highlight layout and UNKNOWN as the event type,
		// whichever analytics branch ran.
		String layout = ChannelUtils.getLiveHighlightLayout(channel);
		ContentNavigator.postLiveScheduleSelected(item, item.getTrackID(), layout, AnalyticsEventType.UNKNOWN, position, contentType);
	}
}
