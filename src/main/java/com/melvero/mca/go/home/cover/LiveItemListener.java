/*
 * Default live-schedule click callback for HomeCatalogAdapter. A click posts the schedule, its
 * track id and the source tag given at construction to the content navigator.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveItemListener implements ChannelClickCallback
{
	final HomeCatalogAdapter owner; 
	final String sourceTag;
	final AnalyticsEventType accessType;
	
	LiveItemListener(final HomeCatalogAdapter owner, final String sourceTag)
	{
		this.owner = owner;
		this.sourceTag = sourceTag;
		// The analytics type is always null, so the navigator gets no analytics type for these
		// clicks. The position is also sent as -1 rather than the clicked position.
		this.accessType = null;
	}

    @Override
    public final void onLiveScheduleClick(final LiveSchedule schedule, final int position, final ContentType pivotContentType)
    {
        ContentNavigator.postLiveScheduleSelected(schedule, schedule.getTrackID(), this.sourceTag, this.accessType, -1, pivotContentType);
    }
}
