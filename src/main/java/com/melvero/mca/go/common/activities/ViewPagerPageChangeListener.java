/*
 * Forwards each page selection of a ViewPager to the activity's onTabSelected.
 */
package com.melvero.mca.go.common.activities;

import android.support.v4.view.ViewPager;

/**
 * Tells the activity which tab has been selected.
 */
final class ViewPagerPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final ViewPagerActivity activity;

	ViewPagerPageChangeListener(ViewPagerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position)
	{
		// The position is the zero-based index of the newly selected page.
		activity.onTabSelected(position);
	}
}
