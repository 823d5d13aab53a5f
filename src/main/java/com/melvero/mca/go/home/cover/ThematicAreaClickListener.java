/*
 * Click handler for a thematic area channel. It looks up the channel's subcategory channels
 * through ChannelManager and takes the first one as the child. It then records an analytics event
 * for the channel and that child, and opens the area channel itself by id.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.launcher.LiveChannelLauncher;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.List;

final class ThematicAreaClickListener implements View.OnClickListener
{
	final ChannelAdapter owner;
	final ItaasChannel channel;
	
	ThematicAreaClickListener(final ChannelAdapter owner, final ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
	
	@Override
	public final void onClick(final View v)
    {
        List<ItaasChannel> childrenItems = ChannelManager.getInstance(this.owner.context).getSubcategoryItems(this.channel.id);
        // A null or empty subcategory list leaves the child null, and the event is still tracked
        // with it.
        ItaasChannel child = (childrenItems != null && !childrenItems.isEmpty()) ? childrenItems.get(0) : null;
        
        AnalyticsTracker.trackChannelPair(this.owner.context, channel, child, AnalyticsEventType.BROWSE_HOME_THEMATICAREA_ACCESS);
        LiveChannelLauncher.openChannel(this.owner.context, this.channel.id);
    }
}
