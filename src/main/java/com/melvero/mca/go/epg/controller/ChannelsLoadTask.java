/*
 * Background task that reads the live channel list from the controller's ChannelDatabase, passing
 * the purchase flag and EpgSync's notifyListeners. EPGController.loadChannels runs it through
 * GVPClient.
 */
package com.melvero.mca.go.epg.controller;

import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.local.LocalTask;

import java.util.ArrayList;

final class ChannelsLoadTask extends LocalTask
{
	final EPGController controller;
    final boolean fromPurchase;


    ChannelsLoadTask( EPGController controller, boolean fromPurchase )
    {
    	this.controller = controller;
        this.fromPurchase = fromPurchase;
    }


	@Override
	public final Object execute()
	{
		return ( ArrayList< LiveChannel > ) controller.database.getChannels( fromPurchase, EpgSync.peekInstance().notifyListeners );
	}
}
