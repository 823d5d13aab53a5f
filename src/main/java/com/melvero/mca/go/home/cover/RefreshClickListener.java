package com.melvero.mca.go.home.cover;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	final ChannelAdapter owner;
	
	RefreshClickListener(final ChannelAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
    public final void onClick(final View view)
    {
        // Dismissed channels are cleared first so the redraw below shows them again; the refresh
        // afterwards retries what failed.
        this.owner.dismissedChannelIds.clear();
        this.owner.notifyDataSetChanged();
        this.owner.cardListener.onRefresh();
    }
}
