package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;

/**
 * Base para eventos de evento subjacente.
 *
 */
public class BaseEvent
{
	/**
	 * Analytics origin. It may be null; BannerEvent always passes null.
	 */
	public final AnalyticsEventType origin;
	
	public BaseEvent(final AnalyticsEventType origin)
	{
		this.origin = origin;
	}
}
