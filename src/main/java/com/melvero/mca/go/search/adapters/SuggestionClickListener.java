/*
 * Handles a tap on a suggestion row. It reports the term, its row position and whether it came
 * from history ("history" or "suggestion") to analytics, then publishes the term as a search query
 * through SearchSuggestionAdapter.
 */
package com.melvero.mca.go.search.adapters;

import android.view.View;

import com.melvero.mca.go.analytics.AnalyticsTracker;

final class SuggestionClickListener implements View.OnClickListener {

	final String title;
	final boolean fromHistory;
	/**
	 * The cursor position when the row was bound, sent to analytics as the item's index.
	 */
	final int position;
	final SearchSuggestionAdapter adapter;

	SuggestionClickListener(SearchSuggestionAdapter searchSuggestionAdapter, String name, boolean fromHistory, int position) {
		this.adapter = searchSuggestionAdapter;
		this.title = name;
		this.fromHistory = fromHistory;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {

		String tag = SearchSuggestionAdapter.TAG;
		new StringBuilder().append("[onClick]: title ").append(title);

		String itemListName = "";

		if(fromHistory){
			itemListName = "history";
		} else {
			itemListName = "suggestion";
		}

		AnalyticsTracker.trackSearchHelp(adapter.getContext(), title, position, itemListName);

		SearchSuggestionAdapter.publishQuery(title);
	}
}
