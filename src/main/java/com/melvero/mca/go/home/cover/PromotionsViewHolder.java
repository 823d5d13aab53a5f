/*
 * Holder for the home promotions row. It looks up the linear layout that holds the promotion
 * banners once, so binding code can fill it through promotionalContainer.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;
import android.widget.LinearLayout;

import gt.movistar.go.R;

final class PromotionsViewHolder extends HomeViewHolder
{
	final ChannelAdapter owner;
    public LinearLayout promotionalContainer;

    public PromotionsViewHolder(final ChannelAdapter owner, final View itemView)
    {
        super(owner, itemView);
        this.owner = owner;
        this.promotionalContainer = (LinearLayout) this.itemView.findViewById(R.id.promotional_container);
    }
}
