/*
 * Continues checkGcmRegistration after the weekly key values request. On success it stores the new
 * key values globally and reapplies app settings. On either outcome it then recomputes the sender
 * id and forces re-registration.
 */
package com.melvero.mca.go.notifications.gcm;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class KeyValuesCallback extends GvpRequestListener
{
	final Context	context;
	final Activity	activity;
	/**
	 * Holds whatever the caller passes third. checkGcmRegistration passes the tablet flag, which
	 * reaches applySettings unchanged.
	 */
	final boolean	forceRefresh;

	KeyValuesCallback(Context context, Activity activity, boolean forceRefresh)
	{
		this.context = context;
		this.activity = activity;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public final void onGvpRequestSuccess(Object value)
	{
		// Actualiza las keyvalues globales
		KeyValues keyValues = (KeyValues) value;
		GVPClient.getConfiguration();
		GVPConfiguration.setKeyValues(keyValues);
		
		AppConfig2.getInstance().applySettings(context, forceRefresh);
		
		String senderId = GcmRegistrar.getSenderId(context);
		GcmRegistrar.registerIfChanged(activity, senderId, true);
	}

	@Override
	public final void onGvpRequestFailure(ApiException exception)
	{
		String senderId = GcmRegistrar.getSenderId(context);
		// On failure, the sender id comes from the key values already loaded, or from the default.
		GcmRegistrar.registerIfChanged(activity, senderId, true);
	}
}
