/*
 * Opens a live channel when a channel row's button in the EPG list is clicked. It tries the
 * provider channel id first and falls back to the lxd id.
 */
package com.melvero.mca.go.epg.adapter;

import android.view.View;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.common.launcher.LiveChannelLauncher;
import com.melvero.mca.gvpclient.model.LiveChannel;

// == Listeners ==============================================================
final class ChannelClickListener implements View.OnClickListener {
	
	final EPGChannelAdapter owner;
	final LiveChannel channel;
	final long providerId, lxdId;
	
	ChannelClickListener(EPGChannelAdapter owner, LiveChannel channel, long providerId, long lxdId) {
		this.owner = owner;
		this.channel = channel;
		this.providerId = providerId;
		this.lxdId = lxdId;
	}

	@Override
	public void onClick(View v) {
		String tag = EPGChannelAdapter.TAG;
		new StringBuilder("[onClick]: ").append(channel);
		// We'll try to launch channel associated to provider channel first
		if (ChannelManager.getInstance(owner.context).hasChannel(providerId)) {
			LiveChannelLauncher.openChannel(owner.context,providerId);
		} else if (lxdId != -1L) {
			// Reached only when ChannelManager does not hold the provider id. An lxd id of -1
			// means the row had none, so the click does nothing.
			LiveChannelLauncher.openChannel(owner.context,lxdId);
		}
		
	}

}
