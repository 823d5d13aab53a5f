/*
 * Turns the schedule list returned for LiveScheduleCallback's request into a single result.
 * Request failures are forwarded unchanged.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.itaas.ItaasSchedule;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class ScheduleResultCallback extends GvpRequestListener
{
	final LiveScheduleCallback parent;
	
	ScheduleResultCallback(LiveScheduleCallback parent)
	{
		this.parent = parent;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onGvpRequestSuccess(Object response)
	{
		List<ItaasSchedule> schedules = (List<ItaasSchedule>) response;
		if (schedules.size() > 0)
		{
			// Only the first entry is used, and any further schedules are ignored; an empty list
			// becomes a "no program found" failure.
			ItaasSchedule schedule = schedules.get(0);
			parent.finishListener.onGvpRequestSuccess(schedule);
		} else
		{
			parent.finishListener.onGvpRequestFailure(new ApiException("no program found"));
		}
	}

	@Override
	public void onGvpRequestFailure(ApiException exception)
	{
		parent.finishListener.onGvpRequestFailure(exception);
	}	
}
