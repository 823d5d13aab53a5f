package com.melvero.mca.go.player.ui;

import android.view.View;
import android.widget.AdapterView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.player.util.ScheduleUtils;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Click listener for channel item.
 * Called when the channel is tapped.
 */
final class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final ChannelListView channelList;
    
    ChannelItemClickListener(final ChannelListView channelList) {
        this.channelList = channelList;
    }

    /**
     * {@inheritDoc}
     * <p>selects the touched channel when the list is opened</p>
     *
     * @param tappedView native android current view
     * @param position number of channel in the list displayed
     * @param id android internal tap index
     */
    @Override
    public final void onItemClick(final AdapterView<?> tappedView, final View selectView, final int position,
            final long id) {
        // Taps count only while the list is opened. On a closed list, nothing is selected or
        // tracked.
        if (channelList.isOpened) {
            LiveChannel zoomChannel = channelList.getChannelAdapter().getItem(position);
            // The switch goes through a static method of ChannelListView, not through this list
            // instance.
            ChannelListView.switchToChannel(zoomChannel);

            // The schedule is looked up only for the zapping analytics event, which passes -1 and
            // UNKNOWN.
            LiveSchedule schedule = ScheduleUtils.getSchedule(zoomChannel);
            // Analytics: Browse Live Zapping
            AnalyticsTracker.trackLiveChannelSchedule(channelList.context, zoomChannel, schedule, AnalyticsEventType.BROWSE_LIVE_ZAPPING, -1, ContentType.UNKNOWN);
            }
    }
}
