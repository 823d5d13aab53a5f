/*
 * Session callback for EpgSync.fetchLiveSchedule. After sign-in it requests the program schedule
 * for a single id string, and ScheduleResultCallback answers finishListener. Sign-in failures go
 * straight to finishListener.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.f.b.itaaslists.ProgramScheduleRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class LiveScheduleCallback implements SessionCallback
{
	final EpgSync owner;
	final GvpRequestListener finishListener;
	final long scheduleId;
	
	LiveScheduleCallback(EpgSync owner, GvpRequestListener finishListener, long scheduleId)
	{
		this.owner = owner;
		this.finishListener = finishListener;
		this.scheduleId = scheduleId; 
	}

	@Override
	public void onSessionRequestFailure(ApiException exception)
	{
		finishListener.onGvpRequestFailure(exception);
		
	}

	@Override
	public void onNewSession(GvpSession response)
	{
		List<String> s = new ArrayList<String>();
		// The id is "LSC" followed by the number, so schedule id 42 is requested as "LSC42".
		s.add("LSC" + scheduleId);
		GVPClient.execute(new ProgramScheduleRequest(response.configuration, s), new ScheduleResultCallback(this), 300000L);
	}
}
