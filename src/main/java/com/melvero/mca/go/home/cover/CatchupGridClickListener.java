/*
 * Click handler for the catch-up grid on the home screen. It first records a catch-up root
 * analytics event for the stored channel with the owning adapter's context, then posts a tab
 * selection that switches to the catch-up screen.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.Navigator;
import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.navigation.Screen;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class CatchupGridClickListener implements View.OnClickListener
{
	final ChannelAdapter owner;
	final ItaasChannel channel;
	
	CatchupGridClickListener(final ChannelAdapter owner, final ItaasChannel channel)
	{
		this.owner = owner;
		this.channel = channel;
	}
    
    @Override
    public final void onClick(final View view)
    {
        AnalyticsTracker.trackCatchupRoot(this.owner.context, this.channel, AnalyticsEventType.BROWSE_HOME_CATCHUPCHANNEL_GRID);
        Navigator.postTabSelected(Screen.CATCHUP);
    }
}
