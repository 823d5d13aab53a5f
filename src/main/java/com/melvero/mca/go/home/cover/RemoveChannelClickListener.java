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
        // Drops the channel's id from the dismissed set, so the row shows its contents again once
        // the card listener has reloaded them.
        this.owner.dismissedChannelIds.remove(channel.id);
        this.owner.cardListener.onChannelSelected(this.channel);
        this.owner.notifyDataSetChanged();
    }
}
