/*
 * Keeps the drawer and analytics in step with the pager: when a page is selected, the position
 * picks the contents drawer item at that index, whose section is marked in the activity's drawer
 * and reported to analytics; scroll events are ignored.
 */
package com.melvero.mca.go.mycontents.activities;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.item.ContentsDrawerItem;
import com.melvero.mca.go.mycontents.model.MyContentsSection;

/**
 * Internal PageChangeListener class
 */
final class PageChangeListener implements OnPageChangeListener {

	/** The owning activity */
	final MyTVActivity activity;

	/**
	 * PageChangeListener Constructor
	 */
	PageChangeListener(MyTVActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 

	}

	@Override
	public final void onPageSelected(int position) {
		// Assumes pager positions follow the order of getContentsItems, since MyTVActivity sizes
		// its pager adapter from that same list.
		ContentsDrawerItem item = (ContentsDrawerItem) NavigationDrawerFragment.getContentsItems().get(position);
		MyContentsSection contentType = item.contents;
		
		MyTVActivity.updateDrawerStateByMyTVType(activity, contentType);
		
		// analytics
		AnalyticsTracker.trackMyContentsLoad(activity.getApplicationContext(), contentType);
	}

	@Override
	public final void onPageScrollStateChanged(int state) { 
		// Ignore
	}
}
