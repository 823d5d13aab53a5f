package com.melvero.mca.go.common.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.config.KeyValues;

/**
 * Client identity and the web client address.
 */
public final class ClientConfig
{
	private static final ClientConfig INSTANCE = new ClientConfig();

	private ClientConfig()
	{
	}

	public static ClientConfig getInstance()
	{
		return INSTANCE;
	}

	/**
	 * The phone's device id, or null without the phone-state permission or a telephony service;
	 * GVPConfiguration then puts its placeholder in the device id.
	 */
	@SuppressWarnings({"deprecation", "MissingPermission"})
	public static String getDeviceId(Context context)
	{
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
		{
			return null;
		}
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try
		{
			return telephony != null ? telephony.getDeviceId() : null;
		}
		catch (SecurityException e)
		{
			return null;
		}
	}

	/**
	 * The web client URL from the key values (GLOBAL/GENERAL/PC_CLIENT_URL), or null.
	 */
	public String getWebClientUrl()
	{
		KeyValues keyValues = GVPConfiguration.getKeyValues();
		if (keyValues != null && keyValues.global != null && keyValues.global.general != null)
		{
			return keyValues.global.general.webClient;
		}
		return null;
	}
}
