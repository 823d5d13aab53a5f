/*
 * Search view listener. Each text change requests suggestions when recommendations are active. A
 * submit tracks the query, clears and collapses the search view, and blocks the submit with a
 * connection dialog when offline.
 */
package com.melvero.mca.go.common.activities;

import android.support.v7.widget.SearchView.OnQueryTextListener;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.dialogs.DialogHelper;

final class BaseSearchQueryListener implements OnQueryTextListener {
	final BaseActivity activity;
	BaseSearchQueryListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onQueryTextSubmit(String query) {
		AnalyticsTracker.trackSearch(activity.getApplicationContext(), query);
		this.activity.searchView.clearFocus();
		this.activity.searchView.setQuery("", false);
		this.activity.searchView.setIconified(true);
		// Returning false lets the search view perform its default submit action, while true marks
		// the submit as handled.
		if (BaseActivity.networkConnected) {
			return false;
		} else {
			DialogHelper.showConnectionErrorDialog(this.activity);
			return true;
		}
	}
	@Override
	public final boolean onQueryTextChange(String newText) {
		if (AppConfig2.getInstance().isRecommActive()) {
			BaseActivity.requestSuggestions(this.activity, newText);
		}
		return false;
	}
}
