/*
 * Click handler for one promotion banner. It hands the stored link and its position to the owning
 * adapter's card source as a banner selection with a home promotions analytics type, passing null
 * as the last argument.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.itaas.ItaasLink;

final class PromotionClickListener implements View.OnClickListener
{
	final ChannelAdapter owner;
	final ItaasLink link;
	final int position;
	
	PromotionClickListener(final ChannelAdapter owner, final ItaasLink link, final int position)
	{
		this.owner = owner;
		this.link = link;
		this.position = position;
	}
	
    @Override
    public final void onClick(final View v)
    {
        this.owner.cardSource.onBannerSelected(link, AnalyticsEventType.BROWSE_HOME_PROMOTIONS, position, null);
    }
}
