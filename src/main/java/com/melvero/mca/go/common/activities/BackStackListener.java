/*
 * Keeps the toolbar title and navigation analytics in step with a BaseActivity's fragment back
 * stack. On each change it reads the top entry's name as a NavigationTarget, reports top-level
 * sections to analytics, and shows the entry's bread-crumb title.
 */
package com.melvero.mca.go.common.activities;

import android.app.FragmentManager;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.webview.navigation.NavigationTarget;

final class BackStackListener implements FragmentManager.OnBackStackChangedListener
{
	final BaseActivity activity;

	BackStackListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onBackStackChanged()
	{
		FragmentManager.BackStackEntry current = activity.getTopBackStackEntry();
		if (current != null)
		{
			// Entry names must match a NavigationTarget constant exactly, or Enum.valueOf throws
			// IllegalArgumentException.
			NavigationTarget item = NavigationTarget.valueOf(current.getName());
			String title = current.getBreadCrumbTitle().toString();
			
			new StringBuilder("[onBackStackChanged] title[").append(title).append("]");
			
			if (item != NavigationTarget.VOD_DETAIL && item != NavigationTarget.LIVE_DETAIL)
			{
				// Only these six sections are tracked; every other target just gets its title
				// shown.
				if (item == NavigationTarget.HOME || item == NavigationTarget.TV_GUIDE || item == NavigationTarget.MY_TV || item == NavigationTarget.THEMATIC || item == NavigationTarget.CATCHUP || item == NavigationTarget.SEARCH)
				{
					AnalyticsTracker.trackNavigation(activity.getApplicationContext(), item, title);
				}
			}
			
			// SHOW TITLE
			BaseActivity.updateToolbarKeepingDrawer(activity, title);
		}
	}
}
