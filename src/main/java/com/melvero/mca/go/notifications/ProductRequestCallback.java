/*
 * Session callback for the trusted-device sign-in started for VoD notifications. Once a session
 * exists it requests the item's detail and hands itself to VodDetailCallback, so a failed request
 * can still use the stored id and type.
 */
package com.melvero.mca.go.notifications;

import com.melvero.mca.go.events.model.ErrorEvent;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.content.vod.VodDetailRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.greenrobot.eventbus.EventBus;

final class ProductRequestCallback implements SessionCallback
{
	final long itemId;
	final int productType;
	
	ProductRequestCallback(long id, int type)
	{
		itemId = id;
		productType = type;
	}
	
	@Override
	public final void onNewSession(GvpSession session)
	{
		GVPClient.execute(new VodDetailRequest(session, itemId), new VodDetailCallback(this));
	}

	@Override
	public final void onSessionRequestFailure(ApiException exception)
	{
		// A session failure only posts an ErrorEvent, and no navigation happens.
		EventBus.getDefault().post(new ErrorEvent());
	}
}
