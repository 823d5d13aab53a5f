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
        // Dismissed channels are cleared first so the redraw below shows them again; time ticks
        // are refreshed afterwards.
        ChannelAdapter.clearDismissed(this.owner);
        this.owner.notifyDataSetChanged();
        ChannelAdapter.refreshTimeTicks(this.owner);
    }
}
