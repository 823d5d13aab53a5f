/*
 * Click handler that opens one catch-up channel from the home screen. On click it posts a channel
 * change for the stored channel, using the owning adapter's context and a catch-up channel access
 * analytics type.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.ContentNavigator;
import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class CatchupChannelClickListener implements View.OnClickListener
{
	final ChannelAdapter owner;
	final ItaasChannel channel;
	
	CatchupChannelClickListener(final ChannelAdapter owner, final ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
	
	@Override
    public final void onClick(final View v)
    {
        ContentNavigator.postChannelChange(this.owner.context, channel, null, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_ACCESS);
    }
}
