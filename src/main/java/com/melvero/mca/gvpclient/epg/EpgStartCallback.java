/*
 * Session callback used when an EPG sync starts. Once sign-in yields a session, it passes that
 * session and the same finish listener to syncChannels, which requests the server's EPG version.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class EpgStartCallback implements SessionCallback
{
	final EpgSync owner;
	final GvpRequestListener finishListener;
	
	EpgStartCallback(EpgSync owner, GvpRequestListener finishListener)
	{
		this.owner = owner;
		this.finishListener = finishListener;
	}

	@Override
	public void onNewSession(GvpSession response)
	{
		// The finish listener may be null here; the rest of the chain checks for that before
		// calling it.
		owner.syncChannels(response, finishListener);
	}

	/**
	 * Sign-in errors go to the finish listener, when there is one.
	 */
	@Override
	public void onSessionRequestFailure(ApiException exception)
	{
		if (finishListener != null)
		{
			finishListener.onGvpRequestFailure(exception);
		}
	}
}
