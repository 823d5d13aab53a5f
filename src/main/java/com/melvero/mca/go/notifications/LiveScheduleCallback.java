/*
 * Listener for an asynchronous live schedule fetch that opens the schedule's detail once it
 * arrives. A failure is ignored, so nothing opens.
 */
package com.melvero.mca.go.notifications;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class LiveScheduleCallback extends GvpRequestListener
{
	/**
	 * Holds the reminder flag that NotificationProcessor passes in; it is forwarded to
	 * openLiveDetail.
	 */
	final boolean openHome;
	
	LiveScheduleCallback(boolean openHomeFlag)
	{
		openHome = openHomeFlag;
	}
	
	@Override
	public final void onGvpRequestSuccess(Object value)
	{
		LiveSchedule schedule = (LiveSchedule) value;
		if (schedule != null)
		{
			NotificationProcessor.openLiveDetail(schedule, openHome);
		}
	}
	
	@Override
	public final void onGvpRequestFailure(ApiException exception)
	{
		return;
	}
}
