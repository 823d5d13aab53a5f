/*
 * Second step of the channel load. It receives the streams fetched for the subscribed channels and
 * updates every channel in the full list with them. It then stores all channels under the owner's
 * current lastEpgVersion, and ScheduleCallback handles the store result. Failures go to the
 * original listener when one exists.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class LiveStreamsCallback extends GvpRequestListener
{
	final ChannelsLoadedCallback parent;
	final ArrayList channels;

	LiveStreamsCallback(ChannelsLoadedCallback parent, ArrayList channels)
	{
		this.parent = parent;
		this.channels = channels;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onGvpRequestSuccess(Object response)
	{
		// This is null when no channel was subscribed, since updateLiveStreams then reports
		// success with null; the null list is still passed to updateWithItaasLiveStreams.
		final List<ItaasLiveStream> streams = (List<ItaasLiveStream>) response;

		for (ItaasLiveChannel channel : (ArrayList<ItaasLiveChannel>) channels)
		{
			ItaasLiveChannel.updateWithItaasLiveStreams(channel, streams);
		}
		EpgSync s = parent.owner;

		s.newRequest().storeLiveChannels(channels, s.lastEpgVersion, new ScheduleCallback(this));
	}

	@Override
	public void onGvpRequestFailure(ApiException exception)
	{
		if (parent.listener != null)
		{
			parent.listener.onGvpRequestFailure(exception);
		}
	}

	
}
