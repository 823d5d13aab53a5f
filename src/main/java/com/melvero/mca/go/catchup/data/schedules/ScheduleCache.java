package com.melvero.mca.go.catchup.data.schedules;

import android.content.Context;
import android.util.LongSparseArray;

import com.melvero.mca.go.catchup.listeners.CatchupChannelListener;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ChannelUtils;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.f.b.itaaslists.ScheduleListRequest;
import com.melvero.mca.gvpclient.request.paged.itaas.ScheduleRequest;
import com.melvero.mca.gvpclient.request.recommendation.RecommendationType;
import com.melvero.mca.gvpclient.request.recommendation.itaas.ItaasScheduleRequest;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps channel schedules from Service to show in Catchup page
 */
public class ScheduleCache {

    /** Logging tag */
    static final String TAG = "a";

    private static ScheduleCache instance;

    /**
     * Keyed by channel id. An empty list marks a failed load, and null is stored when a load
     * yields no schedules.
     */
    LongSparseArray<List<ItaasSchedule>> schedulesByChannel;
    /**
     * Weak so the long-lived singleton does not hold the listener. Once it is cleared,
     * notifications are simply dropped.
     */
    public WeakReference<CatchupChannelListener> listener;

    /**
     * Created lazily without locking, so it is meant to be used from a single thread.
     */
    public static ScheduleCache getInstance() {
        if (instance == null) {
            instance = new ScheduleCache();
        }
        return instance;
    }

    private ScheduleCache() {
        schedulesByChannel = new LongSparseArray<>();
    }

    /**
     * With the flag on, the user is fetched first. A user error still continues the fetch, with a
     * null user.
     */
    public final void downloadChannelCatalogItems(final Context c, final ItaasChannel channel) {
        // CW flag
        final boolean cwEnabled = AppConfig2.getInstance().isRecommActive();

        new StringBuilder("[downloadChannelCatalogItems]: CW[").append(cwEnabled).append("] channel ID[").append(channel.id).append("]");

        if (cwEnabled) {
            UserManager.getInstance(c).fetchUser(new UserRequestCallback(this, c, channel, cwEnabled));
        } else {
            fetchChannelItems(c, channel, null, cwEnabled);
        }
    }

    /**
     * Obtains the items of a certain channel from different sources
     *
     * @param context   current context
     * @param channel   channelobject
     * @param user      user object
     * @param cwEnabled flag to know if cw is enabled
     */
    final void fetchChannelItems(Context context, ItaasChannel channel, User user, boolean cwEnabled) {
        List<ItaasSchedule> existingSchedule = schedulesByChannel.get(channel.id);

        // Existing schedule saved for channel id
        if (existingSchedule != null && !existingSchedule.isEmpty() && listener != null && listener.get() != null) {
            // Notifies the listener with the cached schedules
            CatchupChannelListener l = listener.get();
            ChannelUtils.getLiveHighlightLayout(channel);
            l.onChannelSchedulesLoaded(channel, existingSchedule);
        }

        // We launch a request for get the list of programms for current channel id
        GVPClient.signInTrustedDevice(context, new SessionRequestCallback(this, channel, user, cwEnabled));
    }

    /**
     * The schedules may be null. A null or empty entry means the next fetch skips the immediate
     * cached delivery.
     */
    void notifyOnSuccess(ItaasChannel channel, List<ItaasSchedule> schedules) {
        new StringBuilder("[notifyOnSuccess] channel[").append(channel.title).append("-").append(channel.id).append("]");

        // We save the schedule for current channel id
        schedulesByChannel.put(channel.id, schedules);

        if (listener != null && listener.get() != null) {
            CatchupChannelListener l = listener.get();
            ChannelUtils.getLiveHighlightLayout(channel);
            l.onChannelSchedulesLoaded(channel, schedules);
        }
    }

    /**
     * An empty list replaces any cached schedules. The listener gets onChannelSelected instead of
     * onChannelSchedulesLoaded.
     */
    void notifyOnFailure(ItaasChannel channel) {
        new StringBuilder("[notifyOnFailure] channel[").append(channel.title).append("-").append(channel.id).append("]");

        //	Empty schedule list for channel id
        schedulesByChannel.put(channel.id, new ArrayList<ItaasSchedule>());

        // We notify the listener about the failed channel
        if (listener != null && listener.get() != null) {
            listener.get().onChannelSelected(channel);
        }
    }

    /**
     * Builds and executes the request that fetches the catalog items of a channel
     *
     * @param session   GSV session object
     * @param channel   to fetch
     * @param user      value
     * @param cwEnabled flag to activate recommendations
     */
    void executeChannelRequest(GvpSession session, ItaasChannel channel, User user, boolean cwEnabled) {

        // The required duration of the cache
        final long duration = 3600000L;

        // Constructs request to fetch catalog items
        final GvpRequest catalogRequest;
        final String orderBy = ChannelUtils.getOrderBy(channel);
        new StringBuilder("[getRequest]: channel.id[").append(channel.id).append("] vodDefaultOrder[").append(channel.vodDefaultOrder).append("] orderBy[").append(orderBy).append("]");

        if (cwEnabled) {
            // -1 is sent as the user id when no user was loaded.
            long userId = user != null ? user.id : -1;
            catalogRequest = new ItaasScheduleRequest(session.configuration, RecommendationType.RECOMM, channel.id, ChannelUtils.getLiveHighlightLayout(channel), userId, orderBy);
        } else {
            catalogRequest = new ScheduleRequest(session.configuration, channel.id, orderBy, 0);
        }

        // Executes request and handles response
        GVPClient.execute(catalogRequest, new CatalogRequestCallback(this, channel, catalogRequest), duration);
    }

    /**
     * Requests the missing schedule details after getting the catalog items
     *
     * @param channel channel for which schedules details are requested
     * @param config  gvp client configuration object
     * @param pids    pid list
     */
    void requestScheduleDetails(ItaasChannel channel, GVPConfiguration config, List pids) {
        // With no pids, success is reported with null schedules.
        if (pids.size() > 0) {
            DetailsRequestCallback detailsCallback = new DetailsRequestCallback(this, channel);

            // Launches GVP Client request
            GVPClient.execute(new ScheduleListRequest(config, pids), detailsCallback, 3600000L);
        } else {
            notifyOnSuccess(channel, null);
        }
    }
}
