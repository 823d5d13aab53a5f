/*
 * Holds the views of a home row that shows a paged carousel. The constructor looks up a
 * smooth-scrolling pager and its circle indicator in the item view once, and keeps the owning
 * channel adapter beside the base holder's copy.
 */
package com.melvero.mca.go.home.cover;

import android.view.View;

import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import gt.movistar.go.R;

final class CarouselViewHolder extends HomeViewHolder
{
	final ChannelAdapter owner;
    public SmoothScrollViewPager viewPager;
    public CirclePageIndicator viewPagerIndicator;

    public CarouselViewHolder(final ChannelAdapter owner, final View itemView)
    {
        super(owner, itemView);
        this.owner = owner;
        this.viewPager = (SmoothScrollViewPager) this.itemView.findViewById(R.id.viewpager);
        this.viewPagerIndicator = (CirclePageIndicator) this.itemView.findViewById(R.id.view_pager_indicator);
    }
}
