/*
 * Same fields as ChannelChangeEvent but a distinct class, so bus subscribers can tell them apart;
 * postContentsChannel posts it only when the channel's nextLevel equals
 * NextLevelType.CONTENTS.value().
 */
package com.melvero.mca.go.events.model;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

/**
 * Evento con contents channel.
 *
 */
public final class ContentsChannelEvent extends BaseEvent
{
	public final ItaasChannel channel;

	public final ItaasChannel nextChannel;

	public ContentsChannelEvent(ItaasChannel channel, ItaasChannel nextChannel, AnalyticsEventType origin)
	{
		super(origin);

		this.channel = channel;

		this.nextChannel = nextChannel;
	}
}
