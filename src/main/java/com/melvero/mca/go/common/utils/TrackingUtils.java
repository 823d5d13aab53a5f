package com.melvero.mca.go.common.utils;

import android.os.Build;

import com.melvero.mca.gvpclient.GvpAccount;

/**
 * Values of the video-analytics tracking data.
 */
public final class TrackingUtils
{
	private TrackingUtils()
	{
	}

	public static String getAppVersion()
	{
		return "6.1.1.1610.0";
	}

	public static String getOsVersion()
	{
		return "Android " + Build.VERSION.RELEASE;
	}

	public static String formatFlag(boolean flag)
	{
		return flag ? "1" : "0";
	}

	public static String getDeviceType(GvpAccount account)
	{
		return "Android";
	}

	/**
	 * Users of an operator are its subscribers; others use the open service.
	 */
	public static String getSubscriberType(GvpAccount account)
	{
		return account.operatorId > 0 ? "SUBSCRIBER" : "OTT";
	}
}
