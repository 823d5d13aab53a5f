package com.melvero.mca.go.fabrix.events;

/**
 * Answer to a time-shift (fabrix) activation request: whether the user may play beyond the CDN
 * window.
 */
public final class FabrixActivationEvent
{
	public final boolean activated;

	public FabrixActivationEvent(boolean activated)
	{
		this.activated = activated;
	}
}
