/*
 * Final step of the channel load, called with the ids of the stored channels. It commits the
 * database and broadcasts END for the channels event. It then hands the ids to the caller's
 * listener, or, when there is none, starts fetching today's schedules for those channels itself.
 * parent.parent is the ChannelsLoadedCallback that began the chain.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class ScheduleCallback implements GvpCallback
{
	final LiveStreamsCallback parent;

	ScheduleCallback(LiveStreamsCallback parent)
	{
		this.parent = parent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object response)
	{
		final ArrayList<Long> chIds = (ArrayList<Long>) response;
		parent.parent.owner.getDatabase().commit();
		parent.parent.owner.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.channels", FetchState.END);

		if (parent.parent.listener != null) parent.parent.listener.onGvpRequestSuccess(chIds);
		else parent.parent.owner.updateLiveChannelSchedulesToday(chIds, "com.melvero.mca.gvpclient.request.epg.liveschedules");
	}

	/**
	 * A store error is broadcast as the channels' ERROR and passed to the listener, if any.
	 */
	@Override
	public void onError(GvpErrorCode error)
	{
		parent.parent.owner.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.channels", FetchState.ERROR);
		if (parent.parent.listener != null) parent.parent.listener.onGvpRequestFailure(new ApiException(error.name()));
	}

	
}
