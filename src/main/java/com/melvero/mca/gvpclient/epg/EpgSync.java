package com.melvero.mca.gvpclient.epg;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.melvero.mca.gvpclient.BuildConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.c.update.CheckEpgVersionCallback;
import com.melvero.mca.gvpclient.c.update.EpgUpdater;
import com.melvero.mca.gvpclient.c.update.LiveDataUpdater;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.model.type.PlaybackType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.config.version.EpgVersionRequest;
import com.melvero.mca.gvpclient.request.itaas.schedules.ChannelScheduleRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Manager for EPG synchronization. */
public class EpgSync
{
	final static String TAG = EpgSync.class.getSimpleName();

	/**
	 * Created on the first getInstance call and then kept; peekInstance returns null until then.
	 */
	static private EpgSync instance = null;

	/** The default playback type. */
	public static final PlaybackType defaultPlaybackType = PlaybackType.Both;

	/** The number of channels per schedule request. */
	private static int channelBatchSize = 100;

	/** Maximum seconds to be displayed in an EPG / Guide screen. */
	public static long scheduleWindow = 6 * 24 * 60 * 60;

	/** A number of seconds to add to GVP times to convert them to local. */
	private static long timeZoneOffset = 0;

	/** Last epg version value synced */
	long lastEpgVersion = 0;

	/** EPG database manager */
	private ChannelDatabase database = null;

	/** The application's context. */
	private Context context = null;

	/**
	 * Read by newRequest, so a change only affects updaters created afterwards.
	 */
	public boolean notifyListeners = false;

	/** True when an error is encountered while fetching the EPG channels. */
	public boolean hasError = false;

	/**
	 * Set on both success and error of the channel load, and cleared by resetSyncState.
	 */
	public boolean channelsLoaded = false;

	/**
	 * Created lazily over the application context. The constructor calls this, so context must be
	 * assigned first.
	 */
	public final ChannelDatabase getDatabase()
	{
		if (database == null)
		{
			database = new ChannelDatabase(context);
		}
		return database;
	}

	/**
	 * Returns a single instance of this class
	 * 
	 * @param context
	 *            The application's context.
	 */
	public static EpgSync getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new EpgSync(context);
		}
		return instance;
	}

	/**
	 * If the GVP server can respect the timezone of devices, this allows us to
	 * determine the offset in seconds that times from the server should be adjusted
	 * by to match the expected time of the device.
	 * 
	 * @param clientTimeZoneId the time zone id of the device's clock. 
	 * @param serverTime  Seconds elapsed since GMT time 0 according to server's clock
	 */
	public static void setTimeZoneOffset(String clientTimeZoneId, long serverTime)
	{
		// The UTC offset is always 0, so diff is minus the client offset at that instant, daylight
		// saving included. Example: a client at UTC+2 gives 0 - 7,200,000 ms, so timeZoneOffset is
		// -7200 s.
		long diff = TimeZone.getTimeZone("UTC").getOffset(serverTime * 1000) - TimeZone.getTimeZone(clientTimeZoneId).getOffset(serverTime * 1000);
		EpgSync.timeZoneOffset = diff / 1000;
	}

	/**
	 * Aligns the given UNIX timestamp to 3:00 UTC of its day,
	 * adjusted by the time zone offset.
	 */
	protected static long getSlotTime(long startTime)
	{
		// Example with timeZoneOffset 0: any time on a UTC day maps to 03:00:00 UTC of that same
		// day, which can be earlier than startTime.
		return computeSlotTime(startTime, DEFAULT_SLOT_HOUR, true);
	}

	static final int DEFAULT_SLOT_HOUR = 3;

	/**
	 * Aligns the given UNIX timestamp to a schedule time slot in UTC.
	 * 
	 * @param startTime the given event time to translate [Unix timestamp, seconds]
	 * @param hourToUse if non-negative, the hour of the day to use, with minutes set to :00.
	 * 	If negative, the hour is kept and the minutes are rounded down to :00 or :30.
	 * @param accomodateTimezone if true, the timeZoneOffset is added to the result.
	 */
	@VisibleForTesting
	public static long computeSlotTime(long startTime, int hourToUse, boolean accomodateTimezone)
	{
		// Fields are read and set in UTC, so the result does not depend on the device's default
		// zone.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.setTimeInMillis(startTime * 1000);

		int hour;
		int minute;
		// Examples for 10:47:12 UTC: hourToUse 3 gives 03:00:00 of the same UTC day, and -1 gives
		// 10:30:00.
		if (hourToUse >= 0)
		{
			hour = hourToUse;
			minute = 0;
		} else
		{
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
			// round minutes down to the half hour
			minute = minute < 30 ? 0 : 30;
		}
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		// Seconds and milliseconds are cleared, so the division below is exact.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		return accomodateTimezone ? (calendar.getTimeInMillis() / 1000) + timeZoneOffset : calendar.getTimeInMillis() / 1000;
	}

	/*
	 * Computes the range of schedule data to fetch: the start is fromSeconds
	 * (no earlier than secondsWindow) aligned to a half hour slot, and the range
	 * is secondsAfter seconds long, shortened so that it does not go past
	 * secondsWindow + maxSecondsWindow.
	 * @param fromSeconds the given event time to translate [Unix timestamp, seconds] 
	 * @param secondsAfter the desired length of the range in seconds
	 * @param secondsWindow the start of the allowed window
	 * @param maxSecondsWindow the length of the allowed window
	 * @return start and end time of the range
	 */
	@VisibleForTesting
	public static long[] computeSlotRange(long fromSeconds, long secondsAfter, long secondsWindow, long maxSecondsWindow)
	{
		// The start is never earlier than the window start.
		if (fromSeconds < secondsWindow) fromSeconds = secondsWindow;
		// Example: window start 1000, maxSecondsWindow 50000, fromSeconds 1000 and secondsAfter
		// 100000 shrink secondsAfter to 50000. If fromSeconds is already past the window end,
		// secondsAfter becomes negative and the end precedes the start.
		if ((fromSeconds + secondsAfter) > (secondsWindow + maxSecondsWindow)) 
		{
			secondsAfter = (secondsWindow + maxSecondsWindow - fromSeconds);
		}

		// Rounded down to :00 or :30 with no timezone offset. The end is measured from this
		// rounded start, so it can fall up to 30 minutes before the window end.
		final long startTime = computeSlotTime(fromSeconds, -1, false);
		final long endTime = secondsAfter + startTime;
		return new long[] { startTime, endTime };
	}

	/** Might be null if getInstance has not been called yet. */
	public static EpgSync peekInstance()
	{
		return instance;
	}

	/**
	 * Constructor of EpgSync A singleton class
	 * 
	 * @param ctx
	 *            The application's context.
	 */
	private EpgSync(Context ctx)
	{
		// Keeps the application context, so the singleton does not hold the caller's activity or
		// service.
		this.context = ctx.getApplicationContext();
		// Restores the version recorded by the last sync.
		lastEpgVersion = getDatabase().getEpgVersion();
	}

	/**
	 * Obtains a session and requests the EPG version, if the session is active.
	 * 
	 * @param finishListener
	 *            callback
	 */
	private void requestEpgVersion(GvpRequestListener<List<Long>> finishListener)
	{
		// With no active session nothing is requested and finishListener is never called.
		if (GVPClient.isSessionActive())
		{
			GVPClient.signInTrustedDevice(context, new EpgStartCallback(this, finishListener));
		}
	}

	/**
	 * Requests the version of the epg from the server. When completed with success,
	 * the epg is updated with that version.
	 * 
	 * @param session request type
	 * @param finishListener
	 *            callback
	 */
	@VisibleForTesting
	protected final void syncChannels(final GvpSession session, final GvpRequestListener<List<Long>> finishListener)
	{
		if (GVPClient.isSessionActive())
		{
			final LiveDataUpdater<Long> req = newRequest();
			// The callback is set before execution, so the version result reaches
			// EpgVersionCallback and then updateEpg.
			req.callback = new EpgVersionCallback(this, session, finishListener);
			GVPClient.execute(new EpgVersionRequest(session), new CheckEpgVersionCallback(req, req.callback), -1L);
		}
	}

	/** Resets the sync flags and the stored EPG version. */
	public final void resetSyncState()
	{
		channelsLoaded = false;
		hasError = false;
		// The database receives the old version before the field is zeroed; swapping these lines
		// would pass 0.
		getDatabase().resetEpgVersion(lastEpgVersion);
		lastEpgVersion = 0;
	}

	/**
	 * Sets the amount of channels that will be sliced into each schedule request
	 * 
	 * @param size default is 100
	 */
	public static void setChannelBatchSize(int size)
	{
		// Zero or negative sizes are ignored.
		if (size > 0)
		{
			channelBatchSize = size;
		}
	}

	/**
	 * Sets the amount of seconds that guide data is to be displayed in an EPG.
	 * @param seconds default is 6 days
	 */
	public static void setScheduleWindow(long seconds)
	{
		if (seconds > 0)
		{
			scheduleWindow = seconds;
		}
	}

	/**
	 * Retrieves the live schedule for the specified schedule id.
	 * 
	 * @param scheduleId the live stream's schedule id
	 * @param finishListener invoked on success or failure
	 */
	public final void fetchLiveSchedule(long scheduleId, final GvpRequestListener<LiveSchedule> finishListener)
	{
		// A negative id fails at once without signing in, so finishListener must be non-null.
		if (scheduleId < 0)
		{
			finishListener.onGvpRequestFailure(new ApiException("schedule id not valid!"));
			return;
		}

		GVPClient.signInTrustedDevice(context, new LiveScheduleCallback(this, finishListener, scheduleId));
	}

	/**
	 * Checks whether the database has Electronic Program Guide data.
	 * 
	 * @return true if the database version is set (non-zero), false otherwise.
	 */
	public final boolean hasEpg()
	{
		// A version of 0 means no EPG is stored.
		return getDatabase().getEpgVersion() != 0;
	}

	/**
	 * Starts synchronization of EPG data.
	 * 
	 * @param finishListener invoked on success or failure
	 */
	public final void startEpgSync(final GvpRequestListener<List<Long>> finishListener)
	{
		if (BuildConfig.DEBUG) Log.d(TAG, "[startEPGSync]" + (finishListener != null ? " with listener" : " no listener"));
		requestEpgVersion(finishListener);
	}

	/**
	 * Stop background epg sync requests from executing
	 */
	public static void cancelRequests()
	{
		GVPClient.cancelAllRequests();
	}

	/**
	 * Updates the EPG with the given server version. If the version differs
	 * from the local one or no channels are stored, the local EPG is cleared
	 * before the live channels are loaded again.
	 * 
	 * @param session request type
	 * @param newEpgVersion the new EPG version
	 * @param finishListener invoked on success or failure
	 */
	public final void updateEpg(GvpSession session, long newEpgVersion, GvpRequestListener<List<Long>> finishListener)
	{
		notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.channels", FetchState.START);

		ChannelDatabase db = getDatabase();
		// Only active channels stored under the newest version count as existing data.
		String whereClause = "epg_version= (SELECT MAX(epg_version) FROM channel)" + " AND is_active=1";
		Cursor cursor = db.query(ChannelDatabase.CHANNEL_TABLE, null, whereClause, null, "channel_number ASC , is_playback DESC");
		List<Long> channelIds = new ArrayList<Long>();
		if (cursor != null)
		{
			while (cursor.moveToNext())
			{
				// Takes the first column of each row as the channel id.
				channelIds.add(cursor.getLong(0));
			}
			cursor.close();
		}

		boolean updatedContent = newEpgVersion != lastEpgVersion;
		boolean noData = channelIds.size() == 0;

		if (BuildConfig.DEBUG) Log.d(TAG, "[updateEpg] different version " + updatedContent + " or " + noData);
		// Local data is reused only when the version is unchanged and channels exist. Otherwise
		// the EPG is cleared first, and CleanEpgCallback stores the new version and reloads the
		// channels.
		if (!updatedContent && !noData)
		{
			lastEpgVersion = newEpgVersion;

			updateLiveChannels(session, finishListener);
		} else
		{
			GVPClient.executeLocal(new ClearEpgTask(this), new CleanEpgCallback(this, newEpgVersion, session, finishListener));
		}
	}

	/**
	 * Requests liveStreams data for each Channel
	 * 
	 * @return false if session is not active
	 */
	protected final boolean updateLiveStreams(GvpSession session, List<ItaasLiveChannel> channelList,
			GvpRequestListener<List<ItaasLiveStream>> finishListener)
	{
		if (BuildConfig.DEBUG) Log.d(TAG, "[updateLiveStreams] channels=" + channelList.size());
		// With no channels, success is reported with null right away: no START broadcast and no
		// request.
		if (channelList.size() == 0)
		{
			finishListener.onGvpRequestSuccess(null);
			return true;
		}

		if (GVPClient.isSessionActive())
		{
			notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.streams", FetchState.START);

			final LiveDataUpdater<List<ItaasLiveStream>> req = newRequest();
			req.callback = new StreamsCallback(this, finishListener);
			req.runRequestWithCallback(new EpgUpdater(req, channelList, session), null);
			return true;
		}
		// With the session inactive, false is returned and the listener is not called.
		return false;
	}

	public final void notifyEpgEvent(String eventName, FetchState state)
	{
		if (BuildConfig.DEBUG) Log.d(TAG, "[notifyEPGEvent] " + eventName + "," + state);
		Intent i = new Intent();
		i.setAction(eventName);
		// Receivers read the FetchState from the "EPGEvent" extra.
		i.putExtra("EPGEvent", state);
		context.sendBroadcast(i);
	}

	protected final <T> LiveDataUpdater<T> newRequest()
	{
		return new LiveDataUpdater<T>(getDatabase(), notifyListeners);
	}

	public final boolean isEpgEmpty()
	{
		// database is always set, because the constructor goes through getDatabase.
		return database.getChannels().isEmpty();
	}

	/**
	 * Three hours in seconds (10,800).
	 */
	static final long EPG_HOURS_AHEAD = 3 * 3600;

	/**
	 * Requests today's schedule data for the specified channels. 
	 */
	public final long updateLiveChannelSchedulesToday(List<Long> channelIds, String eventTag)
	{
		final long currentTime = GVPConfiguration.getServerTime();
		final long dayStartTime = getSlotTime(currentTime);
		final long dayEndTime = dayStartTime + 24 * 3600;
		// Seconds from the current half-hour slot to the end of the aligned day.
		final long statedSchedule = dayEndTime - computeSlotTime(currentTime, -1, false);
		final long qcMinLimit = EPG_HOURS_AHEAD;
		// If 3 hours or less remain, a further day is added. Example with timeZoneOffset -7200 at
		// 23:30 UTC: the day ends at 01:00 UTC, 1.5 h remain, so 25.5 h are fetched.
		final long fetchDuration = statedSchedule > qcMinLimit ? statedSchedule : statedSchedule + 24 * 3600;

		// The allowed window starts now and lasts scheduleWindow seconds, so the fetch is clipped
		// to it.
		final long[] range = computeSlotRange(currentTime, fetchDuration, currentTime, scheduleWindow);
		final long startTime = range[0];
		final long endTime = range[1];

		if (BuildConfig.DEBUG)
			Log.d(TAG, "[updateSchedulesForLiveChannelsToday] with event= " + eventTag + " for " + (channelIds != null ? channelIds.size() : 0) + " channels, start="
					+ DateUtils.formatDate(startTime * 1000) + ", end=" + DateUtils.formatDate(endTime * 1000));
		// The first time slot is requested with limit 0.
		updateSchedules(channelIds, 0, startTime, endTime, eventTag);
		return endTime;
	}
	
	/**
	 * Retrieves the schedule between the given times.
	 * @param startTime
	 * @param endTime
	 * @param finishListener
	 */
	public final void fetchSchedules(long startTime, long endTime, final GvpRequestListener<LiveSchedule> finishListener)
	{
		GVPClient.signInTrustedDevice(context, new ChannelScheduleCallback(this, finishListener, startTime, endTime));
	}

	public final void fetchChannel(long channelId, final GvpRequestListener<ItaasLiveChannel> finishListener)
	{
		// Only -1 is rejected here; other negative ids are passed on.
		if (channelId != -1)
		{
			GVPClient.signInTrustedDevice(context, new ChannelProgramLookup(this, finishListener, channelId));
		} else
		{
			finishListener.onGvpRequestFailure(new ApiException("channel id not valid!"));
		}
	}

	/**
	 * Requests LiveChannel data available through the GVP server.
	 * 
	 * @param requestType 
	 * @param finishListener 
	 * @return false if session is not active
	 */
	protected final boolean updateLiveChannels(GvpSession requestType, final GvpRequestListener<List<Long>> finishListener)
	{
		if (BuildConfig.DEBUG) Log.d(TAG, "[updateLiveChannels] finishListener=" + finishListener);

		if (GVPClient.isSessionActive() == false)
		{
			return false;
		}

		LiveDataUpdater<ArrayList<ItaasLiveChannel>> x = newRequest();
		// ChannelsLoadedCallback continues with the stream lookup and storing.
		x.updateLiveChannels(requestType, new ChannelsLoadedCallback(this, requestType, finishListener));
		return true;
	}

	/**
	 * Retrieves detailed program data according to start/end time slice parameters
	 * as well as specific channel numbers.
	 * >> Start/End times should be in seconds. <<
	 * 
	 * @param channelIds
	 *            channel numbers to update the schedules for, null for all
	 * @param limit
	 *            the limit of the first time slot request
	 * @param start the start of the time range to fetch 
	 * @param end	the end of the time range to fetch
	 * @param event the broadcastNotification event
	 * @return true when request is successfully launched
	 */
	public final boolean updateSchedules(List<Long> channelIds, int limit, long start, long end, String event)
	{
		if (BuildConfig.DEBUG)
			Log.d(TAG, "[updateSchedules] channels=" + (channelIds != null && !channelIds.isEmpty() ? (channelIds.size() + "[" + channelIds.get(0) + ".." + channelIds.get(channelIds.size() - 1))
					: "[]") + "], startTime=" + DateUtils.formatDate(start * 1000) + " ,endTime=" + DateUtils.formatDate(end * 1000));

		if (GVPClient.isSessionActive())
		{
			notifyEpgEvent(event, FetchState.START);

			// Captured now, so a version change after this call is not seen by the slot requests.
			final long syncTime = lastEpgVersion;
			// Slot requests stop at this server time plus scheduleWindow.
			final long windowEnd = GVPConfiguration.getServerTime();
			// If start or end is negative, START has already been broadcast and true is returned,
			// but no request follows.
			if (start > -1 && end > -1) 
			{
				GVPClient.signInTrustedDevice(context, new TimeSlotRequest(this, start, limit, channelIds, syncTime, event, end, windowEnd));
			}
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * Requests the schedule of a single channel at the given time.
	 */
	static void requestChannelScheduleAt(GvpSession session, long channelId, long time, GvpRequestListener listener)
	{
		List<Long> channelIds = new ArrayList<Long>();
		channelIds.add(channelId);
		GVPClient.execute(new ChannelScheduleRequest(session.configuration, channelIds, -1L, time, time + 1L, 0), listener, 300000L);
	}
}
