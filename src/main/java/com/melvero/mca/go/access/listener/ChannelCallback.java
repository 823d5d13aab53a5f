package com.melvero.mca.go.access.listener;

/**
 * Told by ChannelManager when the channel list has loaded or could not be loaded.
 */
public interface ChannelCallback
{
	void onChannelsLoaded();

	void onChannelsFailed();
}
