package com.melvero.mca.gvpclient.database;

import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local EPG store: channels, their streams and programs, the user's subscribed, favorite and
 * last channels, and PVR recordings, all read and written through EPGDBProvider. The two views of
 * the provider are copies, so they are rebuilt after writes: the channel view by commit(), the
 * program view (which also holds the recording states) by notifyChanges(), both by refresh().
 * Selections take their values as parameters.
 */
public class ChannelDatabase {

    /** Programs with their recordings (aliased columns); append /from/to for a time range. */
    public static Uri CONTENT_URI;
    public static Uri PROGRAM_TABLE;
    /** The channel table, with a mode column. */
    public static Uri CHANNEL_TABLE;
    /** The channel view of the guide (aliased columns, header rows with id -1). */
    public static Uri TABLE_CHANNELS;
    /** The subscribed channels. */
    public static Uri CHANNELS_URI;
    public static Uri FAVORITES_URI;
    /** The last channel watched. */
    public static Uri PERSONAL_CHANNELS_URI;
    /** When each paginated request was last fetched. */
    public static Uri FETCH_HISTORY_URI;
    public static Uri PAGINATED_REQUESTS;

    private static Uri programsRaw;
    private static Uri streamsUri;
    private static Uri nowUri;
    private static Uri maxEndTimeUri;
    private static Uri recordingsUri;
    private static Uri latestRecordingsUri;
    private static Uri programsViewUri;
    private static Uri channelsViewUri;

    private static final String NEWEST_CHANNELS = "epg_version=(SELECT MAX(epg_version) FROM channel)";

    public ContentProviderClient connection;

    /**
     * Run by notifyChanges and by getChannels when asked to notify.
     */
    public Runnable listener;

    /**
     * Built on the application context.
     */
    public ChannelDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        initUris(EPGDBProvider.initAuthority(appContext));
        connection = appContext.getContentResolver().acquireContentProviderClient(EPGDBProvider.authority);
    }

    /**
     * The byte is not used; this is the form some callers build it with.
     */
    public ChannelDatabase(Context context, byte unused) {
        this(context);
    }

    private static void initUris(String authority) {
        String base = "content://" + authority + "/";
        CONTENT_URI = Uri.parse(base + "programsOnlyStructEpg");
        PROGRAM_TABLE = CONTENT_URI;
        CHANNEL_TABLE = Uri.parse(base + "channel");
        TABLE_CHANNELS = Uri.parse(base + "channelsOnlyStructEpg");
        CHANNELS_URI = Uri.parse(base + "subscribedChannels");
        FAVORITES_URI = Uri.parse(base + "favorites");
        PERSONAL_CHANNELS_URI = Uri.parse(base + "lastViewed");
        FETCH_HISTORY_URI = Uri.parse(base + "paginatedRequests");
        PAGINATED_REQUESTS = FETCH_HISTORY_URI;
        programsRaw = Uri.parse(base + "program");
        streamsUri = Uri.parse(base + "stream");
        nowUri = Uri.parse(base + "channelStructNowTime");
        maxEndTimeUri = Uri.parse(base + "programMinMaxEndTime");
        recordingsUri = Uri.parse(base + "pvr_recordings");
        latestRecordingsUri = Uri.parse(base + "pvr_recordings_filtered");
        programsViewUri = Uri.parse(base + "epgProgramsView");
        channelsViewUri = Uri.parse(base + "epgChannelsView");
    }

    // ---------------------------------------------------------------- provider access

    public final Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        try {
            return connection.query(uri, projection, selection, args, sortOrder);
        } catch (RemoteException e) {
            return null;
        }
    }

    public final Uri insert(Uri uri, ContentValues values) {
        try {
            return connection.insert(uri, values);
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Updates every row of the table.
     */
    public final int update(Uri uri, ContentValues values) {
        return update(uri, values, null, null);
    }

    private int update(Uri uri, ContentValues values, String selection, String[] args) {
        try {
            return connection.update(uri, values, selection, args);
        } catch (RemoteException e) {
            return 0;
        }
    }

    private int delete(Uri uri, String selection, String[] args) {
        try {
            return connection.delete(uri, selection, args);
        } catch (RemoteException e) {
            return 0;
        }
    }

    /**
     * Runs the operations in one transaction.
     */
    public final void applyBatch(ArrayList<ContentProviderOperation> operations)
            throws RemoteException, OperationApplicationException {
        connection.applyBatch(operations);
    }

    private boolean applyQuietly(ArrayList<ContentProviderOperation> operations) {
        try {
            applyBatch(operations);
            return true;
        } catch (RemoteException | OperationApplicationException e) {
            return false;
        }
    }

    /**
     * Resets the last channel watched to none.
     */
    public static ContentProviderOperation buildInsertOperation(Uri uri) {
        return ContentProviderOperation.newInsert(uri).withValue("_id", 0).withValue("channel_id", -1).build();
    }

    // ---------------------------------------------------------------- views

    /**
     * Rebuilds the channel view.
     */
    public final void commit() {
        update(channelsViewUri, new ContentValues());
    }

    /**
     * Rebuilds the program view and tells the listener.
     */
    public final void notifyChanges() {
        update(programsViewUri, new ContentValues());
        if (listener != null) {
            listener.run();
        }
    }

    public final void refresh() {
        commit();
        notifyChanges();
    }

    // ---------------------------------------------------------------- channels

    /**
     * The selection of the range queries (CONTENT_URI/from/to) for these channels.
     */
    public static String buildChannelSelection(List<Long> channelIds) {
        StringBuilder sb = new StringBuilder(" IN (");
        for (int i = 0; i < channelIds.size(); i++) {
            sb.append(i > 0 ? "," : "").append(channelIds.get(i).longValue());
        }
        return sb.append(") ").toString();
    }

    /**
     * The channels of the guide's channel view in guide order, without its header rows (id -1).
     */
    public final List<LiveChannel> getChannels() {
        return readChannels("channel__id!=-1");
    }

    /**
     * The rows of the guide's channel view that match the selection (all for null), in guide order.
     */
    private List<LiveChannel> readChannels(String selection) {
        List<LiveChannel> channels = new ArrayList<LiveChannel>();
        Cursor cursor = query(TABLE_CHANNELS, null, selection, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                channels.add(new LiveChannel(cursor));
            }
            cursor.close();
        }
        return channels;
    }

    /**
     * The guide's rows, header rows included. After a purchase the channel view is rebuilt first,
     * as subscriptions may have changed.
     */
    public final List<LiveChannel> getChannels(boolean fromPurchase, boolean notify) {
        if (fromPurchase) {
            commit();
        }
        List<LiveChannel> channels = readChannels(null);
        if (notify && listener != null) {
            listener.run();
        }
        return channels;
    }

    /**
     * The newest version of the channel, or null.
     */
    public final LiveChannel getChannel(long channelId) {
        return readChannel("_id=? AND " + NEWEST_CHANNELS, String.valueOf(channelId));
    }

    /**
     * getChannel with the channel's streams.
     */
    public final LiveChannel getLiveChannel(long channelId) {
        LiveChannel channel = getChannel(channelId);
        if (channel != null) {
            channel.streams = getStreams(channelId);
        }
        return channel;
    }

    /**
     * The channel whose call letter is the distributor of a catalog item, or null.
     */
    public final LiveChannel getLiveChannel(String distributor) {
        if (distributor == null) {
            return null;
        }
        LiveChannel channel = readChannel("call_letter=? AND " + NEWEST_CHANNELS, distributor);
        if (channel != null) {
            channel.streams = getStreams(channel.id);
        }
        return channel;
    }

    public final LiveChannel getChannelByDistributor(String distributor) {
        return getLiveChannel(distributor);
    }

    public final ChannelItem findChannelItem(String distributor) {
        return getLiveChannel(distributor);
    }

    private LiveChannel readChannel(String selection, String arg) {
        LiveChannel channel = null;
        Cursor cursor = query(CHANNEL_TABLE, null, selection, new String[]{arg}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                channel = new LiveChannel(cursor);
            }
            cursor.close();
        }
        return channel;
    }

    /**
     * The channels with the program airing now.
     */
    public final List<LiveChannel> getPopulatedChannels() {
        long now = GVPConfiguration.getServerTime();
        Cursor cursor = query(Uri.withAppendedPath(nowUri, String.valueOf(now)), null, null, null, null);
        if (cursor == null) {
            return null;
        }
        List<LiveChannel> channels = readChannels(cursor, this, now, now);
        cursor.close();
        return channels;
    }

    /**
     * Gives a schedule the mode of its channel in the channel view (NONE for a channel not stored),
     * which the live covers draw by.
     */
    public final <T extends LiveSchedule> T withChannelMode(T schedule) {
        LiveChannel channel = getChannel(schedule.channelId);
        schedule.channelMode = channel != null ? channel.mode : LiveChannel.LiveChannelMode.NONE;
        return schedule;
    }

    /**
     * Program rows grouped into their channels, in row order; rows of channels not stored are
     * left out. Empty rows span from..to.
     */
    public static List<LiveChannel> readChannels(Cursor cursor, ChannelDatabase database, long from, long to) {
        Map<Long, List<LiveSchedule>> byChannel = new LinkedHashMap<Long, List<LiveSchedule>>();
        for (LiveSchedule schedule : toSchedules(cursor, true)) {
            if (LiveSchedule.isEmpty(schedule)) {
                schedule.startTime = from;
                schedule.endTime = to;
            }
            List<LiveSchedule> programs = byChannel.get(schedule.channelId);
            if (programs == null) {
                programs = new ArrayList<LiveSchedule>();
                byChannel.put(schedule.channelId, programs);
            }
            programs.add(schedule);
        }
        List<LiveChannel> channels = new ArrayList<LiveChannel>();
        for (Map.Entry<Long, List<LiveSchedule>> entry : byChannel.entrySet()) {
            LiveChannel channel = database.getChannel(entry.getKey());
            if (channel != null) {
                for (LiveSchedule schedule : entry.getValue()) {
                    schedule.channelMode = channel.mode;
                }
                channel.programs = entry.getValue();
                channels.add(channel);
            }
        }
        return channels;
    }

    /**
     * The ids of the guide's channels in guide order; only the playable (SUBSCRIBED) ones when
     * asked.
     */
    public final List<Long> getLiveChannelIds(boolean playableOnly) {
        if (playableOnly) {
            return readIds(TABLE_CHANNELS, "channel__id!=-1 AND mode=?", new String[]{LiveChannel.LiveChannelMode.SUBSCRIBED.name()});
        }
        return readIds(TABLE_CHANNELS, "channel__id!=-1", null);
    }

    public final List<Long> getAvailableChannelIds() {
        return getLiveChannelIds(true);
    }

    public final List<Long> getChannelIds() {
        return getLiveChannelIds(false);
    }

    public final List<Long> getSubscribedChannelIds() {
        return readIds(CHANNELS_URI, null, null);
    }

    /**
     * The favorite channel ids, only the subscribed ones when asked.
     */
    public final List<Long> getFavoriteChannelIds(boolean subscribedOnly) {
        List<Long> ids = readIds(FAVORITES_URI, null, null);
        if (subscribedOnly) {
            ids.retainAll(getSubscribedChannelIds());
        }
        return ids;
    }

    public final List<Long> getFavoriteIds() {
        return getFavoriteChannelIds(false);
    }

    /**
     * Marks the channel as favorite when its id is in the list.
     */
    public static void applyFavorites(LiveChannel channel, List<Long> favoriteIds) {
        channel.isFavorite = favoriteIds != null && favoriteIds.contains(channel.id);
    }

    private List<Long> readIds(Uri uri, String selection, String[] args) {
        List<Long> ids = new ArrayList<Long>();
        Cursor cursor = query(uri, null, selection, args, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * The streams of the channel's newest version, best quality first.
     */
    public final List<LiveStream> getStreams(long channelId) {
        List<LiveStream> streams = new ArrayList<LiveStream>();
        String id = String.valueOf(channelId);
        Cursor cursor = query(streamsUri, null,
                "channel_id=? AND epg_version=(SELECT MAX(epg_version) FROM streams WHERE channel_id=?)",
                new String[]{id, id}, "quality ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                LiveStream stream = new LiveStream();
                stream.id = cursor.getLong(cursor.getColumnIndex("_id"));
                stream.channelId = cursor.getLong(cursor.getColumnIndex("channel_id"));
                stream.url = cursor.getString(cursor.getColumnIndex("url"));
                stream.quality = cursor.getInt(cursor.getColumnIndex("quality"));
                stream.type = cursor.getInt(cursor.getColumnIndex("type"));
                stream.epgVersion = cursor.getLong(cursor.getColumnIndex("epg_version"));
                streams.add(stream);
            }
            cursor.close();
        }
        return streams;
    }

    /**
     * Stores the channels and their streams under the EPG version, then rebuilds the channel view.
     */
    public final void storeChannels(List<? extends LiveChannel> channels, long epgVersion) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (LiveChannel channel : channels) {
            ContentValues values = new ContentValues();
            values.put("_id", channel.id);
            values.put("epg_version", epgVersion);
            values.put("name", channel.getTitle() != null ? channel.getTitle() : "");
            values.put("description", channel.description != null ? channel.description : "");
            values.put("call_letter", channel.callLetter != null ? channel.callLetter : "");
            values.put("channel_number", channel.channelNumber);
            values.put("epg_id", channel.epgId);
            values.put("is_active", channel.isActive ? 1 : 0);
            values.put("is_playback", channel.isPlayback ? 1 : 0);
            values.put("is_restarttv", channel.isRestartTV ? 1 : 0);
            values.put("is_startover", channel.isStartOver ? 1 : 0);
            values.put("provider_channel", channel.providerChannel != null ? channel.providerChannel : "");
            values.put("lxd_channel", channel.lxdChannel != null ? channel.lxdChannel : "");
            values.put("is_dvr", channel.isDvr ? 1 : 0);
            values.put("logo_url", channel.logoImageURL != null ? channel.logoImageURL : "");
            values.put("icon_url", channel.iconImageURL != null ? channel.iconImageURL : "");
            values.put("epg_status", 0);
            operations.add(ContentProviderOperation.newInsert(CHANNEL_TABLE).withValues(values).build());
            if (channel.streams != null) {
                operations.add(ContentProviderOperation.newDelete(streamsUri)
                        .withSelection("channel_id=?", new String[]{String.valueOf(channel.id)}).build());
                for (LiveStream stream : channel.streams) {
                    operations.add(ContentProviderOperation.newInsert(streamsUri)
                            .withValue("_id", stream.id).withValue("channel_id", channel.id).withValue("url", stream.url)
                            .withValue("quality", stream.quality).withValue("type", stream.type)
                            .withValue("epg_version", epgVersion).build());
                }
            }
        }
        applyQuietly(operations);
        commit();
    }

    /**
     * Replaces the subscribed channels and rebuilds the channel view, as the channel modes depend
     * on them.
     */
    public final void storeUserChannels(List<Long> channelIds) {
        storeIds(CHANNELS_URI, channelIds);
        commit();
    }

    public final void storeFavoriteChannels(List<Long> channelIds) {
        storeIds(FAVORITES_URI, channelIds);
    }

    private void storeIds(Uri uri, List<Long> ids) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        operations.add(ContentProviderOperation.newDelete(uri).build());
        for (Long id : ids) {
            operations.add(ContentProviderOperation.newInsert(uri).withValue("_id", id).build());
        }
        applyQuietly(operations);
    }

    public final void storeLastChannel(long channelId) {
        ContentValues values = new ContentValues();
        values.put("_id", 0);
        values.put("channel_id", channelId);
        insert(PERSONAL_CHANNELS_URI, values);
    }

    /**
     * The last channel played is kept as the last channel watched.
     */
    public final void markChannelPlayed(long channelId) {
        storeLastChannel(channelId);
    }

    public final void markChannelViewed(long channelId) {
        storeLastChannel(channelId);
    }

    public final void markChannelUsed(long channelId) {
        storeLastChannel(channelId);
    }

    // ---------------------------------------------------------------- EPG version

    /**
     * The newest stored EPG version; 0 when none is stored.
     */
    public final long getEpgVersion() {
        long version = 0;
        Cursor cursor = query(CHANNEL_TABLE, new String[]{"MAX(epg_version)"}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                version = cursor.getLong(0);
            }
            cursor.close();
        }
        return version;
    }

    /**
     * The version of the last update, under which new programs are stored.
     */
    public final long getLastUpdateTime() {
        return getEpgVersion();
    }

    /**
     * Moves the channels and programs of the version back to version 0 (dropping older ones
     * there), so that the next sync loads them again.
     */
    public final void resetEpgVersion(long version) {
        delete(CHANNEL_TABLE, "epg_version=0", null);
        delete(programsRaw, "epg_version=0", null);
        ContentValues values = new ContentValues();
        values.put("epg_version", 0);
        String[] args = {String.valueOf(version)};
        update(CHANNEL_TABLE, values, "epg_version=?", args);
        update(programsRaw, values, "epg_version=?", args);
        refresh();
    }

    // ---------------------------------------------------------------- programs

    /**
     * Stores the programs under the EPG version; rows with the same key are replaced.
     */
    public final void storePrograms(List<LiveSchedule> schedules, long epgVersion) {
        ContentValues[] rows = new ContentValues[schedules.size()];
        for (int i = 0; i < rows.length; i++) {
            LiveSchedule s = schedules.get(i);
            LiveSchedule.compactProgramInfo(s);
            ContentValues values = new ContentValues();
            values.put("_id", s.id);
            values.put("channel_id", s.channelId);
            values.put("name", s.name);
            values.put("shortDescription", s.shortDescription);
            values.put("detailDescription", s.detailDescription);
            values.put("start_time", s.startTime);
            values.put("end_time", s.endTime);
            values.put("age_rating", s.ageRating);
            values.put("cover_image_url", s.coverImageUrl);
            values.put("videoframe_image_url", s.videoFrameImageUrl);
            values.put("banner_image_url", s.bannerImageUrl);
            values.put("epg_program_id", s.epgProgramId);
            values.put("epg_network_dvr", s.epgNetworkDvrFlag ? 1 : 0);
            values.put("epg_series_id", s.epgSeriesId);
            values.put("epg_episode_number", s.epgEpisodeNumber);
            values.put("epg_season_number", s.epgSeasonNumber);
            values.put("epg_episode_title", s.epgEpisodeTitle);
            values.put("epg_series_name", s.epgSeriesName);
            values.put("epg_program_type", s.epgProgramType);
            values.put("epg_program_genre", s.epgProgramGenre);
            values.put("epg_version", epgVersion);
            rows[i] = values;
        }
        try {
            connection.bulkInsert(programsRaw, rows);
        } catch (RemoteException e) {
            // nothing stored
        }
    }

    /**
     * Program rows (aliased columns) as schedules with their recordings; empty rows (id -1) are
     * kept only when asked.
     */
    public static List<LiveSchedule> toSchedules(Cursor cursor, boolean keepEmpty) {
        List<LiveSchedule> schedules = new ArrayList<LiveSchedule>();
        while (cursor.moveToNext()) {
            LiveSchedule s = new LiveSchedule();
            s.id = cursor.getLong(cursor.getColumnIndex("program__id"));
            if (s.id == -1 && !keepEmpty) {
                continue;
            }
            s.channelId = cursor.getLong(cursor.getColumnIndex("program_channel_id"));
            s.name = text(cursor, "program_name");
            s.shortDescription = text(cursor, "program_shortDescription");
            s.detailDescription = text(cursor, "program_detailDescription");
            s.startTime = cursor.getLong(cursor.getColumnIndex("program_start_time"));
            s.endTime = cursor.getLong(cursor.getColumnIndex("program_end_time"));
            s.ageRating = cursor.getLong(cursor.getColumnIndex("program_age_rating"));
            s.coverImageUrl = text(cursor, "program_cover_image_url");
            s.videoFrameImageUrl = text(cursor, "program_videoframe_image_url");
            s.bannerImageUrl = text(cursor, "program_banner_image_url");
            s.epgProgramId = cursor.getLong(cursor.getColumnIndex("program_epg_program_id"));
            s.epgNetworkDvrFlag = cursor.getInt(cursor.getColumnIndex("program_epg_network_dvr")) == 1;
            s.epgSeriesId = cursor.getLong(cursor.getColumnIndex("program_epg_series_id"));
            s.epgEpisodeNumber = cursor.getInt(cursor.getColumnIndex("program_epg_episode_number"));
            s.epgSeasonNumber = cursor.getInt(cursor.getColumnIndex("program_epg_season_number"));
            s.epgEpisodeTitle = text(cursor, "program_epg_episode_title");
            s.epgSeriesName = text(cursor, "program_epg_series_name");
            s.epgProgramType = text(cursor, "program_epg_program_type");
            s.epgProgramGenre = text(cursor, "program_epg_program_genre");
            int recording = cursor.getColumnIndex("pvrrecording__id");
            if (recording != -1 && !cursor.isNull(recording)) {
                s.pvrSchedule = readRecording(cursor, "pvrrecording_");
            }
            schedules.add(s);
        }
        return schedules;
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 ? null : cursor.getString(index);
    }

    private LiveSchedule firstSchedule(String selection, String... args) {
        List<LiveSchedule> schedules = readSchedules(selection, args);
        return schedules.isEmpty() ? null : schedules.get(0);
    }

    private List<LiveSchedule> readSchedules(String selection, String... args) {
        List<LiveSchedule> schedules = new ArrayList<LiveSchedule>();
        Cursor cursor = query(PROGRAM_TABLE, null, selection, args, "program_start_time ASC");
        if (cursor != null) {
            schedules = toSchedules(cursor, false);
            cursor.close();
        }
        return schedules;
    }

    /**
     * The program airing now on the channel, or null.
     */
    public final LiveSchedule getCurrentSchedule(long channelId) {
        List<LiveSchedule> schedules = getSchedulesBetween(channelId, GVPConfiguration.getServerTime());
        return schedules.isEmpty() ? null : schedules.get(0);
    }

    /**
     * The programs of the channel airing at the time (seconds).
     */
    public final List<LiveSchedule> getSchedulesBetween(long channelId, long time) {
        String t = String.valueOf(time);
        return readSchedules("program_channel_id=? AND program_start_time<=? AND program_end_time>?",
                String.valueOf(channelId), t, t);
    }

    /**
     * The programs of the channel starting exactly at the time (seconds).
     */
    public final List<LiveSchedule> getSchedulesStartingAt(long channelId, long startTime) {
        return readSchedules("program_channel_id=? AND program_start_time=?", String.valueOf(channelId), String.valueOf(startTime));
    }

    public final LiveSchedule getScheduleById(long scheduleId) {
        return firstSchedule("program__id=?", String.valueOf(scheduleId));
    }

    /**
     * The earliest of the channels' last program ends (seconds), so every channel has programs up
     * to it; -1 when there are none.
     */
    public final long getMaxEndTime() {
        long time = -1;
        Cursor cursor = query(maxEndTimeUri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                time = cursor.getLong(0);
            }
            cursor.close();
        }
        return time;
    }

    // ---------------------------------------------------------------- recordings

    private static PVRRecordingSchedule readRecording(Cursor cursor, String prefix) {
        PVRRecordingSchedule r = new PVRRecordingSchedule();
        r.id = cursor.getLong(cursor.getColumnIndex(prefix + "_id"));
        r.scheduleId = cursor.getLong(cursor.getColumnIndex(prefix + "schedule_id"));
        r.state = cursor.getInt(cursor.getColumnIndex(prefix + "state"));
        r.type = cursor.getInt(cursor.getColumnIndex(prefix + "type"));
        r.lastModifed = cursor.getLong(cursor.getColumnIndex(prefix + "last_modified"));
        r.conflicted = cursor.getInt(cursor.getColumnIndex(prefix + "conflicted")) == 1;
        r.hierarchy = cursor.getInt(cursor.getColumnIndex(prefix + "hierarchy"));
        r.parentId = text(cursor, prefix + "parent_id");
        r.channelId = cursor.getLong(cursor.getColumnIndex(prefix + "channel_id"));
        r.programId = cursor.getLong(cursor.getColumnIndex(prefix + "program_id"));
        r.programName = text(cursor, prefix + "program_name");
        r.startTime = cursor.getLong(cursor.getColumnIndex(prefix + "start_time"));
        r.endTime = cursor.getLong(cursor.getColumnIndex(prefix + "end_time"));
        r.recordingDuration = cursor.getLong(cursor.getColumnIndex(prefix + "duration"));
        r.channelReferenceId = text(cursor, prefix + "channel_ref_id");
        r.seriesId = cursor.getLong(cursor.getColumnIndex(prefix + "series_id"));
        return r;
    }

    private List<PVRRecordingSchedule> readRecordings(Uri uri, String selection, String[] args, String sortOrder) {
        List<PVRRecordingSchedule> recordings = new ArrayList<PVRRecordingSchedule>();
        Cursor cursor = query(uri, null, selection, args, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                recordings.add(readRecording(cursor, ""));
            }
            cursor.close();
        }
        return recordings;
    }

    /**
     * The current recording of the program, or null.
     */
    public final PVRRecordingSchedule getRecordingSchedule(long scheduleId) {
        List<PVRRecordingSchedule> recordings = readRecordings(latestRecordingsUri, "schedule_id=?",
                new String[]{String.valueOf(scheduleId)}, null);
        return recordings.isEmpty() ? null : recordings.get(0);
    }

    public final PVRRecordingSchedule getPvrSchedule(long scheduleId) {
        return getRecordingSchedule(scheduleId);
    }

    /**
     * The current recordings of a series recording.
     */
    public final List<PVRRecordingSchedule> getSchedulesByParentId(String parentId) {
        return readRecordings(latestRecordingsUri, "parent_id=?", new String[]{parentId}, null);
    }

    /**
     * Every stored row of the recording with this id and of its children.
     */
    public final List<PVRRecordingSchedule> getRecordingsByKey(String key) {
        return readRecordings(recordingsUri, "_id=? OR parent_id=?", new String[]{key, key}, null);
    }

    /**
     * A page of the current recordings in the state (any state for ALL), by start time.
     */
    public final List<PVRRecordingSchedule> queryRecordings(PVRRecordingStateType state, int limit, int offset) {
        String page = "start_time ASC LIMIT ? OFFSET ?";
        if (state == PVRRecordingStateType.ALL) {
            return readRecordings(latestRecordingsUri, null, new String[]{String.valueOf(limit), String.valueOf(offset)}, page);
        }
        return readRecordings(latestRecordingsUri, "state=?",
                new String[]{String.valueOf(state.value()), String.valueOf(limit), String.valueOf(offset)}, page);
    }

    /**
     * Stores the recordings, replacing rows with the same id. False for null or on failure.
     */
    public final boolean saveRecordings(List<PVRRecordingSchedule> recordings) {
        if (recordings == null) {
            return false;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (PVRRecordingSchedule r : recordings) {
            if (r == null) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_id", String.valueOf(r.id));
            values.put("schedule_id", r.scheduleId);
            values.put("state", r.state);
            values.put("type", r.type);
            values.put("last_modified", r.lastModifed);
            values.put("conflicted", r.conflicted ? 1 : 0);
            values.put("hierarchy", r.hierarchy);
            values.put("parent_id", r.parentId);
            values.put("channel_id", r.channelId);
            values.put("program_id", r.programId);
            values.put("program_name", r.programName);
            values.put("start_time", r.startTime);
            values.put("end_time", r.endTime);
            values.put("duration", r.recordingDuration);
            values.put("channel_ref_id", r.channelReferenceId);
            values.put("series_id", r.seriesId);
            operations.add(ContentProviderOperation.newInsert(recordingsUri).withValues(values).build());
        }
        boolean stored = applyQuietly(operations);
        notifyChanges();
        return stored;
    }

    public final void deleteRecordings(List<PVRRecordingSchedule> recordings) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (PVRRecordingSchedule r : recordings) {
            operations.add(ContentProviderOperation.newDelete(recordingsUri)
                    .withSelection("_id=?", new String[]{String.valueOf(r.id)}).build());
        }
        applyQuietly(operations);
        notifyChanges();
    }

    /**
     * True when the recording was there.
     */
    public final boolean deleteRecording(long recordingId) {
        boolean deleted = delete(recordingsUri, "_id=?", new String[]{String.valueOf(recordingId)}) > 0;
        notifyChanges();
        return deleted;
    }

    /**
     * Deletes the recordings in the state, all of them for ALL.
     */
    public final void clearRecordings(PVRRecordingStateType state) {
        if (state == PVRRecordingStateType.ALL) {
            delete(recordingsUri, null, null);
        } else {
            delete(recordingsUri, "state=?", new String[]{String.valueOf(state.value())});
        }
    }

    /**
     * The recordings of the state were loaded: the program view, which holds the recording states,
     * is rebuilt.
     */
    public final void updateState(PVRRecordingStateType state) {
        notifyChanges();
    }
}
