/*
 * Keeps the schedule, service id, service name and analytics event type given at construction.
 * Each click posts a watch request for the schedule's channel with those values through
 * ContentEventPoster.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.events.post.ContentEventPoster;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * A click on the cover of a subscribed program plays its channel.
 */
final class EPGCoverClickListener implements View.OnClickListener
{
	private final LiveSchedule schedule;
	private final String serviceId;
	private final String serviceName;
	private final AnalyticsEventType eventType;

	EPGCoverClickListener(EPGCoverLayout layout, LiveSchedule schedule, String serviceId, String serviceName, AnalyticsEventType eventType)
	{
		this.schedule = schedule;
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.eventType = eventType;
	}

	@Override
	public void onClick(View v)
	{
		// channelId is read when the click happens, not when the listener is built.
		ContentEventPoster.postWatchRequest(schedule.channelId, serviceId, serviceName, eventType);
	}
}
