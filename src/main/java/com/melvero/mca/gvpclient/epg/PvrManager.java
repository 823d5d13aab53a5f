/*
 * Keeps locally stored PVR recordings in step with the server and starts recording create, modify,
 * update and delete requests. Operations that need a session first sign in the trusted device and
 * continue in a session callback. Response listeners such as RecordingUpdateCallback call back
 * into its package-private helpers to change the ChannelDatabase shared with EpgSync and to notify
 * registered listeners. A fetch timestamp plus a minute-tick receiver, started with the first
 * listener and stopped with the last, triggers a refresh once the cache is older than
 * cacheDurationMs.
 */
package com.melvero.mca.gvpclient.epg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.gvp.pvr.RecordingCreateRequest;
import com.melvero.mca.gvpclient.request.gvp.pvr.RecordingModifyRequest;
import com.melvero.mca.gvpclient.request.gvp.pvr.RecordingsByStateRequest;
import com.melvero.mca.gvpclient.request.gvp.pvr.ScheduleDeleteRequest;
import com.melvero.mca.gvpclient.request.gvp.pvr.ScheduleUpdateRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.lang.ref.WeakReference;
import java.util.List;

public class PvrManager
{
    static final String TAG = "x";
    /**
     * Created lazily by getInstance and never reset here.
     */
    private static PvrManager instance;
    /**
     * The application context, so the long-lived singleton does not hold on to an activity.
     */
    public final Context appContext;
    /**
     * Taken from EpgSync in the constructor, so recordings live in the same ChannelDatabase as the
     * channel data.
     */
    ChannelDatabase database;
    /**
     * Cache lifetime in milliseconds, default 300000 (five minutes); setCacheDuration changes it.
     */
    public long cacheDurationMs = 5 * 60 * 1000;
    /**
     * Time of the last refreshRecordings call. 0 means no refresh has started, which isCacheValid
     * treats as stale.
     */
    private long lastFetchTime = 0;
    /**
     * Set by refreshRecordingsForState for a SCHEDULED load and cleared through setStateFlag or
     * clearPendingOperation; runningInProgress does the same for RUNNING.
     */
    private boolean scheduledInProgress = false;
    private boolean runningInProgress = false;
    /**
     * Listeners keyed by hash code and held weakly, so a listener that has been collected stops
     * receiving calls without unregistering.
     */
    final SparseArray<WeakReference<RecordingStateListener>> callbacks;
    private BroadcastReceiver timeTickReceiver;

    private PvrManager(Context context)
    {
        appContext = context.getApplicationContext();
        database = EpgSync.getInstance(appContext).getDatabase();
        callbacks = new SparseArray<WeakReference<RecordingStateListener>>();
    }

    /**
     * The first call with a non-null context creates the instance and later contexts are ignored.
     * A null context before that returns null.
     */
    public static PvrManager getInstance(Context context)
    {
        if (instance == null && context != null)
        {
            instance = new PvrManager(context);
        }
        return instance;
    }

    /**
     * Takes seconds: 120 becomes 120000 ms. Negative values are ignored. With 0, isCacheValid
     * stays false as long as the clock does not run backwards.
     */
    public final void setCacheDuration(long cacheSeconds)
    {
        if (cacheSeconds >= 0)
        {
            cacheDurationMs = cacheSeconds * 1000;
        }
    }

    private void registerTimeTickReceiver()
    {
        if (appContext != null)
        {
            // A stale cache is refreshed immediately instead of waiting for the first tick.
            if (!isCacheValid())
            {
                refreshRecordings(null);
            }

            // Kept in a field so unregisterTimeTickReceiver can remove it. ACTION_TIME_TICK
            // arrives once a minute and is only delivered to receivers registered in code, as
            // here.
            timeTickReceiver = new TimeTickReceiver(this);
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
            appContext.registerReceiver(timeTickReceiver, intentFilter);
        }
    }

    public final boolean isCacheValid()
    {
        // With the default 300000 ms, a fetch started 120000 ms ago is valid; one started 300000
        // ms or more ago is stale.
        return lastFetchTime != 0 && System.currentTimeMillis() - lastFetchTime < cacheDurationMs;
    }

    public final boolean isOperationPending()
    {
        // Stays true until the flag set by refreshRecordingsForState is cleared for both states.
        return runningInProgress || scheduledInProgress;
    }

    public final boolean isDvrRecordable(LiveSchedule schedule)
    {
        boolean result = false;

        if (schedule != null)
        {
            // A schedule whose channel is not stored, or whose channel mode is neither SUBSCRIBED
            // nor PVR, is never recordable.
            LiveChannel channel = database.getChannel(schedule.channelId);
            if (channel != null && (LiveChannelMode.SUBSCRIBED.equals(channel.mode) || LiveChannelMode.PVR.equals(channel.mode)))
            {
                GvpSession session = GVPClient.getSession();

                if (session != null)
                {
                    switch (session.pvrType)
                    {
                        case RPVR:
                        case NPVR:
                            // Both the channel and the schedule must carry the DVR flag. Any other
                            // PVR type, or no session, leaves the result false.
                            result = channel.isDvr && schedule.epgNetworkDvrFlag;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return result;
    }

    public final void fetchRecordings(GvpSession session, PVRRecordingStateType state, int offset, ScheduleListCallback listener)
    {
        new StringBuilder("[executeGetAllRecordingsRequest]: state[").append(state).append("]");
        // The page offset travels inside the request. Results go to a RecordingStateLoadRequest
        // bound to this manager, the state and the caller's listener.
        RecordingsByStateRequest request = new RecordingsByStateRequest(session, state, offset);
        RecordingStateLoadRequest callback = new RecordingStateLoadRequest(this, state, listener);

        GVPClient.executePaginated(request, 0, true, callback);
    }

    public final void updateRecordingState(PVRRecordingStateType state)
    {
        database.updateState(state);
    }

    public final void scheduleRecording(LiveSchedule schedule, boolean enableLookahead, GvpRequestListener<List<PVRRecordingSchedule>> callback)
    {
        // Stays true when the schedule is null or its channel is not stored. The callback then
        // gets the -100000 failure, so it must not be null.
        boolean bMissingExtra = true;
        if (schedule != null)
        {
            LiveChannel channel = database.getChannel(schedule.channelId);
            if (channel != null)
            {
                // The channel's epgId and channelNumber come from the database, not from the
                // schedule.
                queueRecordingSchedule(schedule.id, schedule.epgProgramId, channel.epgId, channel.channelNumber, schedule.epgSeriesId, enableLookahead, callback);

                bMissingExtra = false;
            }
        }
        if (bMissingExtra)
        {
            callback.onGvpRequestFailure(new ApiException("Program unavailable", -100000));
        }
    }

    private void queueRecordingSchedule(long id, long programId, long channelEpgId, long channelNumber, long seriesId, boolean enableLookahead, GvpRequestListener<List<PVRRecordingSchedule>> callback)
    {
        ItemsLoadCallback loadCallback = new ItemsLoadCallback(this, callback, id, programId, channelEpgId, channelNumber, seriesId, enableLookahead);
        // Work continues in ItemsLoadCallback once the trusted-device sign-in yields a session or
        // fails.
        GVPClient.signInTrustedDevice(appContext, loadCallback);
    }

    public final void refreshRecordings(ScheduleListCallback callback)
    {
        // Stamped before sign-in, so the cache counts as fresh from the start of the request.
        // Ticks and isCacheValid checks within the window do not start another refresh, whatever
        // the outcome of this one.
        lastFetchTime = System.currentTimeMillis();
        // The callback may be null, as the tick receiver and the retry paths pass.
        SessionCallback cb = new StateLoadCallback(this, callback);
        GVPClient.signInTrustedDevice(appContext, cb);
    }

    public static boolean hasConflicts(List<PVRRecordingSchedule> schedules)
    {
        boolean result = false;
        if (schedules != null)
        {
            for (PVRRecordingSchedule schedule : schedules)
            {
                // Null entries are skipped, and the loop stops at the first conflicted schedule.
                if (schedule != null && schedule.conflicted)
                {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    final boolean storeRecordings(List<PVRRecordingSchedule> resultList)
    {
        return database.saveRecordings(resultList);
    }

    final void notifyCallbacks(PVRRecordingStateType state)
    {
        // Walks the SparseArray by index. Collected listeners are skipped, but their entries stay
        // in the map.
        for (int i = 0; i < callbacks.size(); i++)
        {
            WeakReference<RecordingStateListener> callbackReference = callbacks.valueAt(i);
            if (callbackReference != null)
            {
                RecordingStateListener r = callbackReference.get();
                if (r != null)
                {
                    r.onStateChanged(state);
                }
            }
        }
    }

    static boolean isPvrEnabled(GvpSession session)
    {
        boolean result = false;

        // Only the RPVR and NPVR types count as enabled; a null session gives false.
        if (session != null)
        {
            switch (session.pvrType)
            {
                case RPVR:
                case NPVR:
                    result = true;
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    @VisibleForTesting
    protected final void refreshRecordingsForState(GvpSession session, PVRRecordingStateType state, ScheduleListCallback scheduleListCallback)
    {
        // The flag is set before the fetch so isOperationPending reports true while the request
        // runs. It stays set until setStateFlag(state, false) or clearPendingOperation runs.
        setStateFlag(state, true);
        fetchRecordings(session, state, 0, scheduleListCallback);
    }

    final void setStateFlag(PVRRecordingStateType state, boolean bValue)
    {
        // Only SCHEDULED and RUNNING have flags; any other state has no effect.
        switch (state)
        {
            case SCHEDULED:
                scheduledInProgress = bValue;
                break;
            case RUNNING:
                runningInProgress = bValue;
                break;
            default:
                break;
        }
    }

    public final void scheduleRecordingForChannel(LiveSchedule schedule, boolean enableLookahead, GvpRequestListener<List<PVRRecordingSchedule>> callback)
    {
        boolean bMissingExtra = true;

        if (schedule != null)
        {
            LiveChannel channel = database.getChannel(schedule.channelId);
            PVRRecordingSchedule pvrSchedule;
            // Prefers the recording attached to the schedule and falls back to a database lookup
            // by the schedule id.
            if (schedule.pvrSchedule != null)
            {
                pvrSchedule = schedule.pvrSchedule;
            }
            else
            {
                pvrSchedule = database.getRecordingSchedule(schedule.id);
            }

            if (channel != null && pvrSchedule != null)
            {
                // By position, the parent id lands in updateRecordingRequest's channelNumber
                // parameter, lastModifed in seriesId and the EPG series id in episodeId.
                updateRecordingRequest(schedule.id, schedule.epgProgramId, String.valueOf(channel.epgId), String.valueOf(pvrSchedule.parentId), pvrSchedule.lastModifed, schedule.epgSeriesId, enableLookahead, callback);

                bMissingExtra = false;

            }

        }

        if (bMissingExtra)
        {
            callback.onGvpRequestFailure(new ApiException("Program unavailable", -100000));
        }
    }

    public final void scheduleRecordingEntry(PVRRecordingSchedule pvrSchedule, boolean enableLookahead, GvpRequestListener<List<PVRRecordingSchedule>> callback)
    {
        boolean bMissingExtra = true;

        if (pvrSchedule != null)
        {
            // Uses the same argument layout, but every value comes from the recording itself, so
            // there is no channel or database lookup; only a null recording fails.
            updateRecordingRequest(pvrSchedule.scheduleId, pvrSchedule.programId, pvrSchedule.channelReferenceId, String.valueOf(pvrSchedule.parentId), pvrSchedule.lastModifed, pvrSchedule.seriesId, enableLookahead, callback);

            bMissingExtra = false;

        }

        if (bMissingExtra)
        {
            // Reached only for a null recording; the callback must not be null here.
            callback.onGvpRequestFailure(new ApiException("Program unavailable", -100000));
        }
    }

    private void updateRecordingRequest(long id, long programId, String channelRefId, String channelNumber, long seriesId, long episodeId, final boolean enableLookahead, GvpRequestListener<List<PVRRecordingSchedule>> callback)
    {
        // SeriesScheduleCallback receives the values in the same order once sign-in produces a
        // session.
        GVPClient.signInTrustedDevice(appContext, new SeriesScheduleCallback(this, id, programId, channelRefId, channelNumber, seriesId, episodeId, enableLookahead, callback));
    }

    public final void updateRecording(GvpSession session, PVRRecordingSchedule recordingSchedule, GvpRequestListener<List<PVRRecordingSchedule>> listener)
    {
        if (recordingSchedule != null)
        {
            // The recording's own last-modified time is sent, with retry on conflict enabled. For
            // a null recording the failure is reported only when a listener exists.
            long lastKnownTime = recordingSchedule.lastModifed;
            updateRecordingAt(session, recordingSchedule, lastKnownTime, true, listener);
        }
        else if (listener != null)
        {
            listener.onGvpRequestFailure(new ApiException("Recording unavailable", -100000));
        }
    }

    protected final void updateRecordingAt(GvpSession session, PVRRecordingSchedule schedule, long lastKnownTime, boolean retryOnConflict, GvpRequestListener<List<PVRRecordingSchedule>> callback)
    {
        // The schedule must not be null. Its own id is sent to the server as a string.
        long scheduleId = schedule.scheduleId;
        long seriesId = schedule.seriesId;

        ScheduleUpdateRequest request = new ScheduleUpdateRequest(session, schedule.scheduleId, schedule.programId, schedule.channelReferenceId, String.valueOf(schedule.id), lastKnownTime, seriesId);

        // The response goes to a ScheduleRemovalRequest that keeps the session, lastKnownTime and
        // retry flag.
        ScheduleRemovalRequest listener = new ScheduleRemovalRequest(this, schedule, callback, retryOnConflict, session, lastKnownTime, scheduleId);

        GVPClient.execute(request, listener);
    }

    public final int registerCallback(RecordingStateListener r)
    {
        // The key is the listener's hash code. Registering the same listener twice keeps one
        // entry, and another listener with an equal hash replaces it. Callers need the returned
        // key for unregisterCallback.
        int key = r.hashCode();
        new StringBuilder("[registerCallback]: ").append(r).append("      key[").append(key).append("]");
        callbacks.put(key, new WeakReference<RecordingStateListener>(r));
        if (isCacheValid())
        {
            new StringBuilder("[registerCallback] -> PVR info is READY!! --> notify callback ").append(r);
            // A valid cache is announced right away. Otherwise the listener waits for a later
            // notification.
            r.onRefresh();
        }
        // The receiver is started when the first listener arrives, whether or not the cache is
        // stale.
        if (callbacks.size() == 1)
        {
            registerTimeTickReceiver();
        }

        return key;
    }

    public final void unregisterCallback(int key)
    {
        new StringBuilder("[unregisterCallback] key[").append(key).append("]");
        // Removing an unknown key changes nothing. Once the map is empty, the tick receiver is
        // stopped.
        callbacks.remove(key);
        if (callbacks.size() == 0)
        {
            unregisterTimeTickReceiver();
        }
    }

    private void unregisterTimeTickReceiver()
    {
        if (appContext != null && timeTickReceiver != null)
        {

            try
            {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; any exception here is swallowed.
                appContext.unregisterReceiver(timeTickReceiver);

            }
            catch (Exception e)
            {
                new StringBuilder("[stopFetchingPVRRecordingSchedules]: ").append(e.getMessage());

            }
        }
    }

    public final List<PVRRecordingSchedule> getRecordings(PVRRecordingStateType stateType, int offset, int limit)
    {
        // Forwards limit before offset.
        return database.queryRecordings(stateType, limit, offset);
    }

    final void notifyRecordingsChanged()
    {
        for (int i = 0; i < callbacks.size(); i++)
        {
            WeakReference<RecordingStateListener> callbackReference = callbacks.valueAt(i);
            if (callbackReference != null && callbackReference.get() != null)
            {
                // Reports a finished refresh through onRefreshComplete, whereas notifyCallbacks
                // reports state changes through onStateChanged.
                callbackReference.get().onRefreshComplete();
            }
        }
    }

    final void createRecording(long id, long programId, long channelEpgId, long channelNumber, long seriesId, boolean enableLookahead, GvpRequestListener<List<PVRRecordingSchedule>> callback, GvpSession session)
    {
        // The create response goes to a ScheduleFetchRequest holding the schedule id and series
        // id.
        GVPClient.execute(new RecordingCreateRequest(session, id, programId, channelEpgId, channelNumber, seriesId, enableLookahead),
                new ScheduleFetchRequest(this, id, seriesId, callback));
    }

    final void storeAndNotify(List<PVRRecordingSchedule> schedules, PVRRecordingStateType state)
    {
        // A null list neither stores nor notifies. Listeners are notified whatever saveRecordings
        // returns.
        if (schedules != null)
        {
            storeRecordings(schedules);
            notifyCallbacks(state);
        }
    }

    final void removeRecordings(List<PVRRecordingSchedule> schedules)
    {
        if (schedules != null)
        {
            database.deleteRecordings(schedules);
            // Deletions are reported with NO_STATE rather than a specific state.
            notifyCallbacks(PVRRecordingStateType.NO_STATE);
        }
    }

    final void deleteSchedule(GvpSession session, Object key, ScheduleListener listener)
    {
        // The caller's listener is wrapped in a ScheduleRequestListener bound to this manager.
        GVPClient.execute(new ScheduleDeleteRequest(session, key), new ScheduleRequestListener(this, listener));
    }

    final void modifyRecording(long id, long programId, String channelRefId, String parentId, long lastModified, long seriesId, boolean enableLookahead, GvpRequestListener<List<PVRRecordingSchedule>> callback, GvpSession session, boolean retryOnConflict)
    {
        // RecordingUpdateCallback receives, by position, parentId as key, lastModified as
        // startTime, programId as endTime, channelRefId as channelName, seriesId as duration and
        // enableLookahead as isNew.
        GVPClient.execute(new RecordingModifyRequest(session, id, programId, channelRefId, parentId, lastModified, seriesId, enableLookahead),
                new RecordingUpdateCallback(this, id, callback, retryOnConflict, session, parentId, lastModified, programId, channelRefId, seriesId, enableLookahead));
    }

    final boolean removeRecording(long recordingId)
    {
        return database.deleteRecording(recordingId);
    }

    public final void clearRecordingsForState(PVRRecordingStateType state)
    {
        database.clearRecordings(state);
    }

    final boolean insertRecordings(List<PVRRecordingSchedule> schedules)
    {
        // Same as storeRecordings: it saves but notifies no one.
        return storeRecordings(schedules);
    }

    /**
     * No state load is running any more.
     */
    final void clearPendingOperation()
    {
        scheduledInProgress = false;
        runningInProgress = false;
    }
}
