package com.melvero.mca.go.common.widgets.layouts.listeners;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Click on a live schedule cover, with its list position and analytics content type.
 */
public interface ChannelClickCallback
{
	void onLiveScheduleClick(LiveSchedule item, int position, ContentType contentType);
}
