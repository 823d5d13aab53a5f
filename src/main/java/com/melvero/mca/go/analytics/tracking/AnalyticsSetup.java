package com.melvero.mca.go.analytics.tracking;

import android.app.Application;

import com.melvero.mca.go.analytics.AppsFlyerTracker;

/**
 * Starts the attribution tracking after a sign-in: the SDK with the app's dev key, then the user
 * id.
 */
public final class AnalyticsSetup
{
	private static final String APPSFLYER_DEV_KEY = "APPSFLYER_DEV_KEY_PLACEHOLDER";

	private AnalyticsSetup()
	{
	}

	public static void start(Application application)
	{
		AppsFlyerTracker.startTracking(application, APPSFLYER_DEV_KEY);
		AppsFlyerTracker.initUser(application);
	}
}
