/*
 * Handles the result of the live-channel load started by EpgSync.updateLiveChannels. On success it
 * marks channels as loaded, clears the error flag, picks out the SUBSCRIBED channels and asks the
 * owner for their live streams. On error it sets both flags and broadcasts ERROR for the channels
 * event.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.network.GvpRequestListener;

import java.util.ArrayList;

final class ChannelsLoadedCallback implements GvpCallback
{
	final EpgSync owner;
	final GvpSession requestType;
	final GvpRequestListener listener;
	
	ChannelsLoadedCallback(EpgSync owner, GvpSession requestType, GvpRequestListener listener)
	{
		this.owner = owner;
		this.requestType = requestType;
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object response)
	{
		final ArrayList<ItaasLiveChannel> channels = (ArrayList<ItaasLiveChannel>) response;
		owner.channelsLoaded = true;
		owner.hasError = false;
		final ArrayList<ItaasLiveChannel> subscribed = new ArrayList<ItaasLiveChannel>();
		for (ItaasLiveChannel c : channels) 
		{
			if (c.mode == LiveChannelMode.SUBSCRIBED) 
			{
				subscribed.add(c);
			}
		}
		// Streams are requested only for subscribed channels, but the full list goes to
		// LiveStreamsCallback so that every channel is updated and stored. An empty subscribed
		// list makes updateLiveStreams succeed at once with null.
		owner.updateLiveStreams(requestType, subscribed, new LiveStreamsCallback(this, channels));
	}

	@Override
	public void onError(GvpErrorCode error)
	{
		owner.channelsLoaded = true;
		owner.hasError = true;
		owner.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.channels", FetchState.ERROR);
	}
}
