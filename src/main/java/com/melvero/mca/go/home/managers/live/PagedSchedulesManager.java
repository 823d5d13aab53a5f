package com.melvero.mca.go.home.managers.live;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.home.managers.live.schedule.LiveScheduleListener;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import gt.movistar.go.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * This manager is used to obtain the user's schedules (the programs). Is using the EpgSync
 */
public class PagedSchedulesManager {
    private static PagedSchedulesManager instance;

    final Context context;
    private WeakReference<LiveScheduleListener> listener;
    private ChannelDatabase database = null;
    static final String TAG = "a";

    //Receiver for EPG updates
    public BroadcastReceiver receiver;

    /// This is to avoid perform several calls to backend for same purposes. The request can be several times and in a short period of time
    public String pendingRequestKey = "";
    /**
     * Holds the pages shown, 20 entries each, as set by notifyOnSuccess. It is cleared on failure
     * and before each new request.
     */
    public List<? extends LiveSchedule> schedules = null;// schedules cache
    /**
     * Built from the channel ids, the fixed text "true", the rounded start time and, when known,
     * the user id. A match with a non-empty cache reuses the schedules instead of requesting
     * again.
     */
    public String lastRequestKey = "";//check schedules cache
    /** Offset of the last page asked: loadMore moves it a page on, a new first page back to 0. */
    public int offset = 0;
    /** The first page's request, which loadMore sends again at the next offset. */
    ScheduleRequestCallback pageRequest;

    private PagedSchedulesManager(Context paramContext, LiveScheduleListener paramHomeListGridsListener) {
        this.context = paramContext;
        this.database = new ChannelDatabase(paramContext);
        setListener(paramHomeListGridsListener);
    }

    private void setListener(LiveScheduleListener paramHomeListGridsListener) {
            this.listener = new WeakReference<LiveScheduleListener>(paramHomeListGridsListener);
    }

    /**
     * The context is only used when the first instance is created. Later calls only replace the
     * listener, which is held weakly.
     */
    public static PagedSchedulesManager getInstance(final Context context, final LiveScheduleListener listener) {
        if (instance == null) {
            instance = new PagedSchedulesManager(context, listener);
        } else {
            instance.setListener(listener);
        }
        return instance;
    }

    /**
     * An empty EPG with an error reports failure. An empty EPG without an error shows no-contents
     * only once channels or EPG data exist. Otherwise schedules are loaded.
     */
    public void refresh() {
        if ((EpgSync.peekInstance().hasError) && (EpgSync.peekInstance().isEpgEmpty())) {
            notifyOnFailure(true);
        } else if (EpgSync.peekInstance().isEpgEmpty()){
            if (EpgSync.peekInstance().hasEpg() || EpgSync.peekInstance().channelsLoaded) {
                showMessage(R.string.card_live_no_contents);
            }
        } else {
            downloadPagedSchedules();
        }
    }

    void notifyOnFailure(boolean b) {
        if (listener.get() != null) {
            listener.get().onEnabledChanged(b);
        }

        schedules = null;
    }

    void showMessage(int id) {
        if (listener.get() != null) {
            listener.get().onCountChanged(id);
        }
    }

    /**
     * With recommendations, now-playing schedules for live channel ids come from the network;
     * otherwise they are read from the local database.
     */
    public void downloadPagedSchedules(){
        boolean useContentWise = AppConfig2.getInstance().isRecommActive();
        new StringBuilder("[downloadPagedSchedules]: CW[").append(useContentWise).append("] ");
        if (useContentWise) {
            ArrayList<Long> channelIds = getChannelIds();
            if ((channelIds == null) || (channelIds.isEmpty())) {
                showMessage(R.string.card_live_no_contents);
            } else {
                downloadSchedules(channelIds);
            }
        } else {
            loadSchedulesFromDatabase();
        }
    }

    final ArrayList<Long> getChannelIds() {
        List<Long> channelIds = database.getLiveChannelIds(true);
        return (ArrayList<Long>) channelIds;
    }

    private void downloadSchedules(final ArrayList<Long> channelIds) {
        new StringBuilder("[downloadPagedSchedules]: ").append(channelIds).append(" ").append(true);
        UserManager.getInstance(context).fetchUser(new ScheduleUserCallback(this, channelIds));
    }

    void loadSchedulesFromDatabase(){
        List<LiveChannel> populatedChannels = database.getPopulatedChannels();
        new StringBuilder("[getPagedSchedulesFromBBDD]: ").append(populatedChannels);
        // A null channel list ends the load without notifying the listener.
        if (populatedChannels == null) {
            return;
        }
        List<Long> channelIds = database.getAvailableChannelIds();
        if (channelIds.isEmpty())
            showMessage(R.string.card_live_no_contents);
        else {
            List paramList = buildSchedules(populatedChannels, channelIds);
            if (paramList.isEmpty())
                showMessage(R.string.card_live_no_contents_in_channels);
            else
                notifyOnSuccess(paramList);
        }
    }

    /**
     * The result follows the order of availableChannelsIds, because re-putting a key keeps its
     * original position. Ids without a populated channel keep a null entry. Populated channels not
     * in that list are appended at the end.
     */
    private static List<LiveSchedule> buildSchedules(List<LiveChannel> databaseChannels, List<Long> availableChannelsIds) {
        LinkedHashMap localLinkedHashMap = new LinkedHashMap();
        Iterator it = availableChannelsIds.iterator();
        while (it.hasNext())
            localLinkedHashMap.put((Long)it.next(), null);
        it = databaseChannels.iterator();
        while (it.hasNext()) {
            LiveChannel channel = (LiveChannel)it.next();
            localLinkedHashMap.put(channel.id, channel.getNowProgram());
        }
        return new ArrayList(localLinkedHashMap.values());
    }

    /**
     * Asks the page after the schedules shown when the last page came full: the database's next
     * schedules, or the first page's request at the next offset.
     */
    public void loadMore() {
        if (schedules != null && schedules.size() == offset + 20) {
            offset += 20;
            if (!AppConfig2.getInstance().isRecommActive()) {
                loadSchedulesFromDatabase();
            } else if (pageRequest != null) {
                GVPClient.signInTrustedDevice(context, pageRequest);
            }
        }
    }

    /**
     * Truncates to the pages asked, 20 schedules each, and copies them; a next page of the network
     * is appended to the pages shown, without placeholders. The cache is only updated while a
     * listener is alive, so with no listener the previous cache stays.
     */
    void notifyOnSuccess(List<? extends LiveSchedule> schedules) {
        new StringBuilder("[notifyOnSuccess]: ").append(schedules);
        if (listener.get() != null) {
            List<? extends LiveSchedule> extractedSchedules = null;
            if (schedules != null) {
                if (offset > 0 && this.schedules != null && schedules != this.schedules && AppConfig2.getInstance().isRecommActive()) {
                    List<LiveSchedule> pages = new ArrayList<LiveSchedule>(this.schedules);
                    for (LiveSchedule schedule : schedules)
                        if (schedule.id != -1L)
                            pages.add(schedule);
                    schedules = pages;
                }
                if (schedules.size() > offset + 20)
                    extractedSchedules = new ArrayList(schedules.subList(0, offset + 20));
                else
                    extractedSchedules = new ArrayList(schedules);
            }
            this.schedules = extractedSchedules;
            listener.get().onSchedulesLoaded(extractedSchedules);
        }
    }

    /**
     * A receiver for the EPG broadcasts (channels, personal channels, live schedules) that drive
     * this manager; the caller registers it.
     */
    public BroadcastReceiver createReceiver() {
        return new PagedSchedulesReceiver(this);
    }

    public static String getUserKey() {
        return AppConfig2.getInstance().getLiveNowLabel();
    }
}
