/*
 * Click handler for a channel cover tile. It posts the stored channel to the content navigator
 * with a home catch-up channel access analytics type and the tile's adapter position, using the
 * context held by the owning adapter's context reference.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.ContentNavigator;
import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelCoverClickListener implements View.OnClickListener
{
	final ChannelCoverAdapter owner;
	final ItaasChannel channel;
	final int position;
	
	ChannelCoverClickListener(final ChannelCoverAdapter owner, final ItaasChannel channel, final int position)
	{
		this.owner = owner;
		this.channel = channel;
		this.position = position;
	}

	@Override
	public final void onClick(final View view)
    {
        ContentNavigator.postChannel(this.owner.contextRef.get(), this.channel, AnalyticsEventType.BROWSE_HOME_CATCHUPCHANNEL_ACCESS, this.position);
    }
}
