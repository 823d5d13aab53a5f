/*
 * Completion handler for the schedule request of one day slot issued by TimeSlotRequest, so it may
 * run several times for one fetch. On success it broadcasts END under the caller's event tag and
 * queues ClearCheckTask with no result callback. On error it broadcasts ERROR under that tag.
 */
package com.melvero.mca.gvpclient.epg;

import android.util.Log;

import com.melvero.mca.gvpclient.BuildConfig;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;

import java.util.ArrayList;

final class ScheduleCompletionCallback implements GvpCallback
{
	final EpgSync owner;
	final String tag;
	
	ScheduleCompletionCallback(EpgSync owner, String tag)
	{
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	public void onSuccess(Object response)
	{
		@SuppressWarnings("unchecked")
		final ArrayList<Long> productCodes = (ArrayList<Long>) response;
		if (BuildConfig.DEBUG) Log.d(EpgSync.TAG, "[updateSchedulesOnTimeSlot.onCompleted] list.count="+productCodes.size());
		// The liveschedules tag only adds a debug log; the END broadcast and ClearCheckTask happen
		// for every tag.
		if (tag.equals("com.melvero.mca.gvpclient.request.epg.liveschedules"))
		{
			if (BuildConfig.DEBUG) Log.d(EpgSync.TAG, "[updateSchedulesOnTimeSlot.onCompleted] live schedules updated");
		}
		owner.notifyEpgEvent(tag, FetchState.END);
		GVPClient.executeLocal(new ClearCheckTask(owner), null);
	}

	@Override
	public void onError(GvpErrorCode error)
	{
		owner.notifyEpgEvent(tag, FetchState.ERROR);
	}
}
