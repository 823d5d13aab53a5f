/*
 * Click handler that passes its stored channel to ChannelFilter.selectChannel on each click. The
 * clicked view is ignored, and nothing else happens on the click.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;

import com.melvero.mca.go.channels.ChannelFilter;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class ChannelInfoClickListener implements View.OnClickListener
{
	final ChannelAdapter owner;
	final ItaasChannel channel;
	
	ChannelInfoClickListener(final ChannelAdapter owner, final ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
	
    @Override
    public final void onClick(final View v)
    {
        ChannelFilter.selectChannel(this.channel);
    }
}
