package com.melvero.mca.go.home.cover;

import android.view.View;

import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class RemoveChannelClickListener implements View.OnClickListener
{
	final ChannelAdapter owner;
	final ItaasChannel channel;
	
	RemoveChannelClickListener(final ChannelAdapter owner, final ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
	
    @Override
    public final void onClick(final View v)
    {
        // Drops the channel's id from the dismissed set so no stale entry remains once the card
        // listener removes the channel.
        this.owner.dismissedChannelIds.remove(channel.id);
        this.owner.cardListener.removeChannel(this.channel);
        this.owner.notifyDataSetChanged();
    }
}
