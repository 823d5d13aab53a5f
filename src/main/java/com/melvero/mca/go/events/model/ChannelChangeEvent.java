/*
 * Carries a channel, a second channel held as nextChannel, and the origin kept by BaseEvent, all
 * final; ContentNavigator posts it for channels that ContentLauncher does not treat as VOD.
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Evento con channel.
 *
 */
public final class ChannelChangeEvent extends BaseEvent
{
	public final ItaasChannel channel;

	public final ItaasChannel nextChannel;

	public ChannelChangeEvent(ItaasChannel channel, ItaasChannel nextChannel, AnalyticsEventType origin)
	{
		super(origin);

		this.channel = channel;

		this.nextChannel = nextChannel;
	}
}
