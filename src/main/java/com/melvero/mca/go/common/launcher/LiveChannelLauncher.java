/*
 * Turns requests to open a channel or live program into navigation events. openChannelById
 * classifies a channel id through ChannelManager and posts the matching Navigator or
 * ContentNavigator event. The id can be the catch-up root, a catch-up channel, a drawer channel or
 * a root child; any other id is classified by its parent. processLiveChannel looks for a schedule
 * in the local ChannelDatabase first and falls back to an EpgSync fetch. Both paths end in
 * openLiveSchedule, which posts the selected program or shows an unavailable dialog.
 * LiveScheduleCallback carries the fetched result back to openLiveSchedule.
 */
package com.melvero.mca.go.common.launcher;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.events.post.Navigator;
import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.utils.ContentLauncher;
import com.melvero.mca.go.navigation.Screen;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import gt.movistar.go.R;

import java.util.List;

public final class LiveChannelLauncher
{
    private static final String TAG = "a";

    public static void openBanner(Context context, BannerItem banner) 
    {
        // The banner id is treated as a channel id when the URL is not a launcher URL.
        long channelId = banner.getBannerId();
        // Launcher URLs go to ContentLauncher as a VOD channel and skip the channel lookup.
        if (ContentLauncher.isLauncherUrl(banner.getUrl()))
            ContentLauncher.launch(context, banner.getUrl(), CatalogItemType.VOD_CHANNEL);
        else
            openChannelById(context, channelId);
    }

    public static void openChannel(Context context, long id)
    {
        openChannelById(context, id);
    }

    private static void openChannelById(Context context, long id)
    {
        ChannelManager channelManager = ChannelManager.getInstance(context);

        ItaasChannel channel = null;

        // This id is tested before the catch-up check, so it always selects the catch-up tab
        // rather than posting a channel event.
        if (id == channelManager.vodCatchupChannelId)
        {
            Navigator.postTabSelected(Screen.CATCHUP);
        }
        else if (channelManager.isCatchupChannelId(id))
        {
            channel = channelManager.getChannelById(id);
            ContentNavigator.postChannel(context, channel, AnalyticsEventType.UNKNOWN, -1);
        }
        else if (channelManager.isDrawerChannelId(id))
        {
            channel = channelManager.getChannelById(id);
            // A drawer channel whose parent is also a drawer posts (parent, id), so the parent
            // drawer opens with this child in it. Otherwise the drawer id is posted paired with
            // -1.
            if (channel != null && channelManager.isDrawerChannelId(channel.parentChannelId))
                Navigator.postIdPair(channel.parentChannelId, id);
            else
                Navigator.postIdPair(id, -1);
        }
        else if (channelManager.isRootChild(id))
        {
            channel = channelManager.getChannelById(id);
            ContentNavigator.postContentsChannel(channel, null, AnalyticsEventType.UNKNOWN);
        }
        else
        {
            // For any other id, the parent's category decides the event. An unknown id, or a
            // parent outside all three categories, posts nothing.
            channel = channelManager.getChannelById(id);
            if (channel != null)
            {
                long parentId = channel.parentChannelId;
                if (channelManager.isCatchupChannelId(parentId))
                    ContentNavigator.postChannelChange(context, channel, null, AnalyticsEventType.UNKNOWN);
                else if (channelManager.isDrawerChannelId(parentId))
                    Navigator.postIdPair(parentId, id);
                else if (channelManager.isRootChild(parentId)) {
                    // Posts the parent channel with this channel as the second argument.
                    ItaasChannel parent = channelManager.getChannelById(channel.parentChannelId);
                    ContentNavigator.postContentsChannel(parent, channel, AnalyticsEventType.UNKNOWN);
                }
            }
        }
    }

    public static void processLiveChannel(Activity activity, long channelId, long eventStartDate)
    {
        new StringBuilder("[proccessLiveChannel]: ").append(channelId).append(" eventStartDate=").append(eventStartDate);

        final ChannelDatabase channelDatabase = new ChannelDatabase(activity);
        // A start date of 0 asks for the program airing now. A channel id of -1 goes straight to
        // openLiveSchedule with null, which shows the unavailable dialog.
        if (eventStartDate == 0)
        {
            if (channelId == -1)
            {
                openLiveSchedule(activity, null);
            }
            else
            {
                LiveSchedule schedule = channelDatabase.getCurrentSchedule(channelId);
                if (schedule != null)
                {
                    openLiveSchedule(activity, schedule);
                }
                else
                {
                    // On a local cache miss, the fetch uses the server's current time as its
                    // start.
                    fetchLiveSchedule(activity, channelId, GVPConfiguration.getServerTime());
                }
            }
        }
        else
        {
            // With an explicit start date, the first stored schedule for that channel and date is
            // used. A null or empty list falls back to a remote fetch.
            final List<LiveSchedule> scheduleList = channelDatabase.getSchedulesBetween(channelId, eventStartDate);

            LiveSchedule schedule = null;
            if (scheduleList != null && scheduleList.size() > 0)
            {
                schedule = scheduleList.get(0);
            }
            if (schedule != null)
            {
                openLiveSchedule(activity, schedule);
            }
            else
            {
                fetchLiveSchedule(activity, channelId, eventStartDate);
            }
        }
    }

    /**
     * Package-private so that LiveScheduleCallback can reach it. A null program shows an error
     * dialog, which needs a non-null activity.
     */
    static void openLiveSchedule(Activity activity, LiveSchedule pProgram)
    {
        if (pProgram != null)
        {
            // The program's own track id is passed along with it.
            ContentNavigator.postLiveScheduleSelected(pProgram, pProgram.getTrackID(), AnalyticsTracker.NONE, null, -1, ContentType.UNKNOWN);
        }
        else
        {
            DialogHelper.showDialogByResource(activity, R.string.detail_error_dialog_title, R.string.unavailable_info_one_line);
        }
    }

    private static void fetchLiveSchedule(Activity activity, long channelId, long startDate)
    {
        // With a null activity nothing is fetched and no dialog appears.
        if (activity != null)
        {
            final EpgSync epgSync = EpgSync.getInstance(activity);
            // The callback keeps the activity so the async result can open the schedule or show
            // the dialog.
            final LiveScheduleCallback callback = new LiveScheduleCallback(activity);
            epgSync.fetchSchedules(channelId, startDate, callback);
        }
    }
}
