/*
 * Holds the schedule, callback, list position and content type fixed at construction and passes
 * them unchanged to onLiveScheduleClick on each click.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.view.View;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Hands a click on a live cover to the callback, with the schedule bound at setView.
 */
final class LiveClickListener implements View.OnClickListener
{
	private final LiveSchedule schedule;
	private final ChannelClickCallback callback;
	private final int position;
	private final ContentType contentType;

	LiveClickListener(LiveCoverLayout layout, LiveSchedule schedule, ChannelClickCallback callback, int position, ContentType contentType)
	{
		this.schedule = schedule;
		this.callback = callback;
		this.position = position;
		this.contentType = contentType;
	}

	@Override
	public void onClick(View v)
	{
		// With no callback the click is ignored rather than failing.
		if (callback != null)
		{
			callback.onLiveScheduleClick(schedule, position, contentType);
		}
	}
}
