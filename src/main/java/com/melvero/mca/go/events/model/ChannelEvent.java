/*
 * Carries a channel, its origin and an int index; unlike the other channel events these fields
 * stay assignable after posting.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Evento con channel.
 *
 */
public final class ChannelEvent extends BaseEvent
{
	public ItaasChannel channel;
	
	public int index;
	
	public ChannelEvent(ItaasChannel channel, AnalyticsEventType origin, int index)
	{
		super(origin);

		this.channel = channel;
		
		this.index = index;
	}
}
