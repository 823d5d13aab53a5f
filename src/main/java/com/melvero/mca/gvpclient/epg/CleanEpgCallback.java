/*
 * Continues the EPG update after ClearEpgTask has run. On success it records the server version on
 * the owner and reloads live channels with the same session and listener. On failure it sends the
 * listener a new generic ApiException, not the one received.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class CleanEpgCallback implements ResultListener
{
	final EpgSync owner;
	final long version;
	final GvpSession requestType;
	final GvpRequestListener listener;
	
	CleanEpgCallback(EpgSync owner, long version, GvpSession requestType, GvpRequestListener listener)
	{
		this.owner = owner;
		this.version = version;
		this.requestType = requestType;
		this.listener = listener;
	}
	
	@Override
	public void onError(ApiException exception)
	{
		listener.onGvpRequestFailure(new ApiException("Error cleaning EPG"));
	}
	
	@Override
	public void onSuccess(Object response)
	{
		// This must come before the reload, because LiveStreamsCallback stores channels under
		// owner.lastEpgVersion.
		owner.lastEpgVersion = version;
		owner.updateLiveChannels(requestType, listener);
	}
}
