/*
 * Click handler for the TV guide entry. It tracks a home EPG access event with the owning
 * adapter's context, then posts a tab selection that switches to the TV guide screen.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.Navigator;
import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.navigation.Screen;

final class TvGuideClickListener implements View.OnClickListener
{
	final ChannelAdapter owner;
	
	TvGuideClickListener(final ChannelAdapter owner)
	{
		this.owner = owner;
	}
	
    @Override
    public final void onClick(final View v)
    {
        AnalyticsTracker.trackEvent(this.owner.context, AnalyticsEventType.BROWSE_HOME_EPG_ACCESS);
        Navigator.postTabSelected(Screen.TV_GUIDE);
    }
}
