package com.melvero.mca.go.common.activities.callbacks;

/**
 * Screen-flow callbacks a fragment or a flow can hear: its panel shown or hidden, a refresh asked
 * or cancelled, the player above it popped, and a flow ending in success or cancel. Each
 * implementer overrides the ones it takes part in.
 */
public interface ActivityLifecycleListener
{
	default void onPanelShown()
	{
	}

	default void onPanelHidden()
	{
	}

	default void onRefresh()
	{
	}

	default void onRefreshCancelled()
	{
	}

	default void onBackStackPopped()
	{
	}

	default void onSuccess()
	{
	}

	default void onCancel()
	{
	}
}
