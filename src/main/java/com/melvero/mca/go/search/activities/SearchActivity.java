/*
 * Shows search results for a query in a tabbed pager with an ordering filter. The query and search
 * field come from an ACTION_SEARCH intent, or from saved state after recreation, and keyword
 * searches are saved as recent queries. The activity picks a starting order, builds a
 * SearchFragmentPagerAdapter with it, and later pushes new queries or a confirmed order into that
 * adapter through updateViews. Filter picks arrive through SearchOrderListener into pendingOrderId
 * and take effect only when popToRootFragment copies them into orderId.
 */
package com.melvero.mca.go.search.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsHelper;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.fragments.OnDataChangedListener;
import com.melvero.mca.go.common.util.ThematicUtils;
import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.go.search.adapters.SearchFragmentPagerAdapter;
import com.melvero.mca.go.search.provider.SearchHistorySuggestions;
import com.melvero.mca.go.thematic.adapters.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.models.FilterItem;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends ViewPagerActivity implements OnDataChangedListener {

	private static final String TAG10 = "SearchActivity";

	/** The query submitted to search */
	protected String query;

	/**
	 * Which field the query searches. "KeyWords" is used whenever the intent or saved state gives
	 * none, and only "KeyWords" searches are saved as recent queries.
	 */
	protected String searchField;

	/** The currently active orderBy */
	long orderId = -1L;

	/** The orderBy selected in the filter, applied when the filter is confirmed */
	long pendingOrderId = -1L;

	/** The ordering filter adapter */
	private ChannelFilterAdapter orderingAdapter;	

	/**
	 * Created in onCreate. Until then showToolbarTitle saves nothing.
	 */
	private SearchHistorySuggestions recentQueriesProvider;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Started before super.onCreate, so the traced load also covers the base class setup.
		AnalyticsHelper.startTrace(this, "_load");

		super.onCreate(savedInstanceState);

		recentQueriesProvider = new SearchHistorySuggestions(this.getApplicationContext());

		// After recreation the saved query and field take priority over the intent. orderId is not
		// saved, so it is worked out again below from config.
		if(savedInstanceState != null){
			query = savedInstanceState.getString("query");		
			searchField = savedInstanceState.getString("searchField", "KeyWords");
		} else {
			query = getQueryFrom(getIntent());
			searchField = getSearchFieldFrom(getIntent());
		}

		if(searchField.equals("KeyWords")) {
			showToolbarTitle(query);
		}

		// The starting order is ordering 10 when recommendations are active and config accepts
		// that id. Otherwise it is the first configured ordering, or -1 when there is none.
		// Example: recommendations off and a list with ids 3 and 5 gives 3.
		long orderId = -1;

		List<OrderDefinition> orderingList = AppConfig2.getInstance().getOrderingListForRecomm();

		boolean isRecommActive = AppConfig2.getInstance().isRecommActive();

		// Prefer ordering 10 when recommendations are active and it is a valid ordering
		if(isRecommActive && AppConfig2.getInstance().isValidOrdering(10)){
			orderId = 10;
		} else if(orderingList != null && orderingList.size() > 0){
			orderId = orderingList.get(0).getId();
		}

		new StringBuilder().append("[initOrderById]: ").append(this.orderId);

		this.orderId = orderId;

		// The quoted query becomes the pager title, e.g. news becomes "news".
		final String title = setBreadcrumbTitle(query);
		final SearchFragmentPagerAdapter adapter =
				new SearchFragmentPagerAdapter(getFragmentManager(), this, query, searchField, this.orderId, this);

		// Load and initialize page layout, adapter and fragment
		setupPagerWithFilter(title, adapter, adapter.getCount() == 1, R.layout.widget_search_filter_form);

		// The starting tab comes from the "page" extra only on ACTION_SEARCH intents. Any other
		// launch, or a null intent, opens tab 0.
		final Intent intent = this.getIntent();
		int page = (intent == null || !Intent.ACTION_SEARCH.equals(intent.getAction())) 
				? 0
						: intent.getIntExtra("page", 0);
		setCurrentPage(page);

	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		new StringBuilder().append("[onSaveInstanceState]: ").append(this.query);
		savedInstanceState.putString("query", query);
		savedInstanceState.putString("searchField", searchField);

		super.onSaveInstanceState(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	public void onNewIntent(Intent intent) {
		// Replaces the launch intent, so later getIntent calls return this search and not the
		// first one.
		setIntent(intent);

		query = getQueryFrom(intent);
		searchField = getSearchFieldFrom(intent);

		if(searchField.equals("KeyWords")) {
			showToolbarTitle(query);
		}

		SearchFragmentPagerAdapter _pagerAdapter = (SearchFragmentPagerAdapter) pagerAdapter;
		// The existing tab fragments are reused with the new query and the current order. The
		// pager itself is not rebuilt.
		_pagerAdapter.updateViews(query, orderId, searchField, SearchMode.EXACT);

		// When isDetailOnTop reports true, one back stack entry is popped at once, before the
		// device list is shown.
		if (isDetailOnTop()) {
			fragmentManager.popBackStackImmediate();
		}

		showDevices();
	}


	/**
	 * Gets the search query from the intent
	 * @param intent
	 * @return the query string
	 */
	private static String getQueryFrom(Intent intent) {
		// A null or non-search intent gives an empty query. A search intent without
		// SearchManager.QUERY gives null, which setBreadcrumbTitle turns into an empty title.
		String query = "";
		if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
			query = intent.getStringExtra(SearchManager.QUERY);
		}
		return query;
	}

	/**
	 * Gets the search field from the intent
	 * @param intent
	 * @return the search string
	 */
	private static String getSearchFieldFrom(Intent intent) {
		// Falls back to "KeyWords" for non-search intents and also for search intents that have no
		// "searchField" extra.
		String searchField = "KeyWords";
		if (intent != null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
			searchField = intent.getStringExtra("searchField");
			if(searchField == null) {
				searchField = "KeyWords";
			}
		}
		return searchField;
	}

	/**
	 * Stores the query in the recent search history
	 * @param query
	 */
	private void showToolbarTitle(String query){
		// Saves the query as a recent search, with null as the second argument.
		if (recentQueriesProvider != null) {
			recentQueriesProvider.saveRecentQuery(query, null);
		}
	}


	/**
	 * Adds quotation marks around the user's query
	 * 
	 * @param queryText The query text to add quotes around
	 * @return The query text with quotes around it
	 */
	private static String setBreadcrumbTitle(String queryText) {
		// Null gives an empty title. Text that already holds a double quote anywhere is kept as
		// is, so a quoted phrase is not wrapped twice. Any other text is wrapped, e.g. news
		// becomes "news".
		if ( queryText == null ) {
			return "";
		} else {
			if ( queryText.contains("\"") ) {
				return queryText;
			} else {
				return "\"" + queryText + "\"";
			}
		}
	}

	@Override
	public final String getSectionName() {
		return setBreadcrumbTitle(query);
	}

	@Override
	public final void onTabSelected(int pagerPos) {
		SearchFragmentPagerAdapter pagerAdapter = (SearchFragmentPagerAdapter) this.pagerAdapter;
		// The content type comes from the fragment at getCurrentPage, not from pagerPos. It is
		// tracked together with the query and the active order.
		ContentType actionContentType = pagerAdapter.getFragment(this.getCurrentPage()).getSearchType();
		AnalyticsTracker.trackSearchContentType(this.getApplicationContext(), this.query, actionContentType, this.orderId);

	}

	@Override
	public final void showPrivacyPolicy() {

		// Fills the sort list in the filter form with one item per configured ordering and marks
		// the active orderId as selected.
		RecyclerView orderings = (RecyclerView) this.filterForm.findViewById(R.id.filter_sorttype);
		// With nested scrolling off, the list scrolls along with its enclosing form and not on its
		// own.
		orderings.setNestedScrollingEnabled(false);

		ArrayList<FilterItem> filterItems = new ArrayList<FilterItem>();

		List<OrderDefinition> orderingList = AppConfig2.getInstance().getOrderingListForRecomm();

		if(orderingList != null){

			String []orderingArray = getResources().getStringArray(R.array.default_orderings_array);		

			for (OrderDefinition orderingDefinition : orderingList) {

				Integer id = orderingDefinition.getId();
				String name = "";

				// Ids index the default_orderings_array labels. An id outside the array gets an
				// empty label, e.g. id 7 when there are five labels.
				if(id >= 0 && id < orderingArray.length){
					name = orderingArray[id];
				} 

				FilterItem filterItem = new FilterItem(name, id.intValue());
				filterItems.add(filterItem);
			}
		}

		// Taps go to SearchOrderListener, which only records pendingOrderId. The shown results
		// change later, when popToRootFragment applies it.
		orderingAdapter = new ChannelFilterAdapter(filterItems, this.orderId, new SearchOrderListener(this));
		ThematicUtils.setupRecycler(orderings, orderingAdapter, this);
	}

	@Override
	public final void popToRootFragment() {
		// Commits the ordering picked in the filter and reloads every existing tab with it.
		this.orderId = pendingOrderId;

		SearchFragmentPagerAdapter _pagerAdapter = (SearchFragmentPagerAdapter) pagerAdapter;
		_pagerAdapter.updateViews(query, orderId, searchField, SearchMode.EXACT);		
	}

	@Override
	public final void resetAppData() {
		if (orderingAdapter != null) {
			// Reselects the active orderId in the list, so an unconfirmed pick is no longer shown.
			// pendingOrderId keeps its value.
			orderingAdapter.selectChannel(orderId, true);
		}
	}	

	@Override
	public final boolean isHomeVisible() {
		return false;
	}

	@Override
	public final void onDataChanged() {
		// Fragments call this through the listener the pager adapter gives them. Redrawing the tab
		// strip picks up the titles the fragments now report.
		tabStrip.notifyDataSetChanged();
	}

	/**
	 * Marks the filter as changed by the user.
	 */
	final void markFilterChanged() {
		// Called by SearchOrderListener after each pick in the ordering list.
		filterOpen = true;
	}
}
