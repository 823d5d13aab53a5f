/*
 * Completion handler for the live-stream request made in EpgSync.updateLiveStreams. It broadcasts
 * END or ERROR for the streams event. It then passes the stream list, or an ApiException named
 * after the error code, to the listener when one is set. In the channel load that listener is a
 * LiveStreamsCallback.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class StreamsCallback implements GvpCallback
{
	final EpgSync owner;
	final GvpRequestListener listener;

	StreamsCallback(EpgSync owner, GvpRequestListener listener)
	{
		this.owner = owner;
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Object response)
	{
		final ArrayList<ItaasLiveStream> streams = (ArrayList<ItaasLiveStream>) response;

		owner.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.streams", FetchState.END);
		if (listener != null) listener.onGvpRequestSuccess(streams);
	}

	@Override
	public void onError(GvpErrorCode error)
	{
		owner.notifyEpgEvent("com.melvero.mca.gvpclient.request.epg.streams", FetchState.ERROR);
		if (listener != null) listener.onGvpRequestFailure(new ApiException(error.name()));
	}

	
}
