package com.melvero.mca.go.common.config;

/**
 * The optional features of this app and user: live TV and the last-7-days catch-up.
 */
public final class AppFeatures
{
	private static final AppFeatures INSTANCE = new AppFeatures();

	private AppFeatures()
	{
	}

	public static AppFeatures getInstance()
	{
		return INSTANCE;
	}

	public boolean isLiveOttEnabled()
	{
		return AppConfig2.getInstance().isLiveOttEnabled();
	}

	public boolean hasAdvancedTv()
	{
		return AppConfig2.getInstance().hasAdvancedTv();
	}
}
