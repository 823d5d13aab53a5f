/*
 * A primary drawer row tied to a channel; only the second constructor records the channel number,
 * which otherwise stays -1.
 */
package com.melvero.mca.go.common.drawer.item;

import com.melvero.mca.go.webview.navigation.NavigationTarget;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

public final class ChannelDrawerItem extends DrawerItem
{
	public ItaasChannel channel = null;
	/**
	 * -1 marks the channel id and number as unknown.
	 */
	public long channelId = -1;
	public int channelNumber = -1;
	
	public ChannelDrawerItem(String title, Class<?> className, NavigationTarget target, ItaasChannel channel)
	{
		super(title, className, target);
		
		this.channel 	= channel;
		this.primary 	= true;
	}
	
	public ChannelDrawerItem(String title, Class<?> className, NavigationTarget target, ItaasChannel channel, int channelNumber)
	{
		super(title, className, target);
		
		this.channel 	= channel;
		this.primary 	= true;
		
		this.channelNumber = channelNumber;
	}
}
