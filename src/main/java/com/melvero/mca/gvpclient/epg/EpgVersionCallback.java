/*
 * Receives the server's EPG version from the request made in syncChannels. It passes that version,
 * with the session and listener, to EpgSync.updateEpg, which decides whether the local EPG is
 * cleared first. Errors become an ApiException named after the error code and go to the listener
 * if one is set.
 */
package com.melvero.mca.gvpclient.epg;

import android.util.Log;

import com.melvero.mca.gvpclient.BuildConfig;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.c.update.GvpErrorCode;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class EpgVersionCallback implements GvpCallback
{
	final EpgSync owner;
	final GvpSession requestType;
	final GvpRequestListener listener;

	EpgVersionCallback(EpgSync owner, GvpSession requestType, GvpRequestListener listener)
	{
		this.owner = owner;
		this.requestType = requestType;
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object response)
	{
		Long epgVersion = (Long) response;
		if (BuildConfig.DEBUG) Log.d(EpgSync.TAG, "[checkEPGVersion.success] gvp epg version=" + epgVersion);
		owner.updateEpg(requestType, epgVersion, listener);
	}

	@Override
	public void onError(GvpErrorCode error)
	{
		if (listener != null)
		{
			listener.onGvpRequestFailure(new ApiException(error.name()));
		}
	}	
}
