/*
 * Session callback that splits a schedule fetch into day-long slots. After sign-in it steps
 * forward from startTime, and each slot ends at the slot time of the following day. For each slot
 * it starts a ProgramsUpdater request that reports to a ScheduleCompletionCallback under the event
 * tag. It stops once a slot end reaches endLimit or windowEnd plus EpgSync.scheduleWindow.
 */
package com.melvero.mca.gvpclient.epg;

import android.util.Log;

import com.melvero.mca.gvpclient.BuildConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.c.update.LiveDataUpdater;
import com.melvero.mca.gvpclient.c.update.ProgramsUpdater;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

final class TimeSlotRequest implements SessionCallback
{
	final EpgSync owner;
	final long startTime;
	final long endLimit;
	final List channels;
	/**
	 * EPG version captured when updateSchedules built this request; every slot's ProgramsUpdater
	 * receives it.
	 */
	final long syncTime;
	final String tag;
	final int slotLimit;
	/**
	 * Server time taken in updateSchedules; slots never continue past this plus scheduleWindow.
	 */
	final long windowEnd;
	
	TimeSlotRequest(EpgSync owner, long start, int limit, List channels, long syncTime, String event, long end, long windowEnd)
	{
		this.owner = owner;
		this.startTime = start;
		this.slotLimit = limit;
		this.channels = channels;
		this.syncTime = syncTime;
		this.tag = event;
		this.endLimit = end;
		this.windowEnd = windowEnd;
	}
	
	@Override
	public void onNewSession(GvpSession session)
	{
		final long oneDay = 24*3600;
		
		long fromTime = this.startTime;
		int limit = this.slotLimit;
		long toTime;
		// The do-while always issues at least one slot, even when startTime is already at or past
		// endLimit.
		do 
		{
			// With a zero time zone offset, fromTime 10:30 UTC on day D gives 10:30 on D+1,
			// aligned to 03:00 UTC on D+1. The next slot then runs from 03:00 D+1 to 03:00 D+2.
			toTime = EpgSync.getSlotTime(fromTime + oneDay);

			if (BuildConfig.DEBUG)
				Log.d(EpgSync.TAG, "[updateSchedulesOnTimeSlot] start=" + DateUtils.formatDate(fromTime * 1000) + " - end=" 
						+ DateUtils.formatDate(toTime * 1000) + " channels.size=" + (channels == null ? "0" : channels.size()));

			// If the session is no longer active, this slot is skipped, but fromTime still
			// advances and the loop goes on.
			if (GVPClient.isSessionActive())
			{
				final LiveDataUpdater<ArrayList<Long>> req = owner.newRequest();
				req.callback = new ScheduleCompletionCallback(owner, tag);
				if (BuildConfig.DEBUG)
					Log.d(EpgSync.TAG,"[updateSchedules] request of " + (channels == null ? 0 : channels.size()) + " channels, start=" + DateUtils.formatDate(fromTime * 1000) + ", end="
							+ DateUtils.formatDate(toTime * 1000));
				req.runRequestWithCallback(new ProgramsUpdater(req, channels, session, this.syncTime, fromTime, toTime, limit), null);
			}

			// the following time slots are requested with a limit of 100
			limit = 100;
			fromTime = toTime;
			
		} while (toTime < this.endLimit && toTime < (windowEnd + EpgSync.scheduleWindow));
	}

	/**
	 * Sign-in failure is ignored, so no END or ERROR follows the START that updateSchedules
	 * broadcast.
	 */
	@Override
	public void onSessionRequestFailure(ApiException exception)
	{
		
	}
}
