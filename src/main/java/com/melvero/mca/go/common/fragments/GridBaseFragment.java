package com.melvero.mca.go.common.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.mca.go.analytics.AnalyticsHelper;
import com.melvero.mca.go.common.adapters.ItemAdapter;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.decoration.GridSpacingDecoration;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorUnderlineTextView;
import com.melvero.mca.go.search.activities.SearchActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *  Base class for Grid-based recycler view navigation. Responsible for inflating the view and managing
 *  its display according to request results. Callbacks are provided for data reload and success/failure
 *  of requests.
 *
 */
public abstract class GridBaseFragment<T extends Item> extends BaseFragment {

	/**
	 * Package-visible so the scroll listener and request callback can read it.
	 */
	static final String logTag = "GridBaseFragment";

	// UI:
	private View rootView;
	private RecyclerView recyclerView;
	private LinearLayout errorLayout;
	/**
	 * Views are null until inflateView runs.
	 */
	private View loadingView;

	private int errorTextId;
	private int errorLinkTextId;
	/**
	 * Set by inflateView. Most methods and GridSpanSizeLookup assume it is non-null.
	 */
	protected ItemAdapter<T> adapter;
	private GridSpacingDecoration spacingDecoration;

	// PAGE LOADING STATE:

	/**
	 * Calculated offset for the NEXT page we would request
	 */
	public int	   offset        = 0;

	/**
	 * Total number of items loaded from all pages together. -1 indicates its
	 * not been calculated yet.
	 */
	private int loadedCount = -1;

	/**
	 * List to keep track of all requests made so they can be cancelled.
	 */
	private List<GvpRequest> pendingRequests = new ArrayList<GvpRequest>();

	/**
	 * Boolean to determine if the current response contains more content
	 */
	private boolean hasNextPage;

	/**
	 * Used by the callbacks to determine if the response is the first page.
	 */
	protected boolean isFirstPage = true;

	/**
	 * Current request.
	 */
	protected GvpRequest currentRequest;

	/**
	 * We use this flag to block the querying until the current one has finished
	 */
	boolean requestInFlight;

    /**
     * Optional. When null, notifyListener does nothing.
     */
    public OnDataChangedListener listener;

	/**
	 * Needs inflateView to have run, because the adapter and recycler view are used directly.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

        int columnSize = computeColumns(getActivity());

        applySpanCount(columnSize);
        adapter.setSizeAndRefresh(columnSize);

        // We need to apply the item decoration to keep
        // into account a possible change of size in the header
        // (and subsequently of the total number of columns
        // as a result of the recalculation of its item size)
        if (this.adapter.isHeaderPosition(0)) {
            this.spacingDecoration.hasHeader = true;
        }
	}

	/**
	 * Computes the size of a grid column from the screen dimensions.
	 *
	 * @param activity the context used to read the screen dimensions
	 */
	public static int computeColumns(Context activity) {
		int columns = 0;

		if (ScreenUtils.isLandscape(activity)) {
			if (ScreenUtils.isTablet(activity)) {
				double uiScaleDiv = 0.45;

				columns = (int) (ScreenUtils.getScreenWidth(activity) * uiScaleDiv);
			} else {
				double uiScaleDiv = 0.9;

				columns = (int) (ScreenUtils.getScreenWidth(activity) * uiScaleDiv);
			}
		} else {
			double uiScaleDivW = 0.3;
			columns = (int) (ScreenUtils.getScreenHeight(activity) * uiScaleDivW);
		}

		return columns;
	}

	/**
	 * This method apply the correct span count from the column size passed
	 * and the adapter will take care to adjust the size of the header if there is.
	 *
	 * @param columnSize
	 */
	private void applySpanCount(int columnSize) {
        int spanCount = computeColumnsFor(columnSize, getActivity());

        // The layout manager must already be a GridLayoutManager, so this has to run after
        // setLayoutManager.
        GridLayoutManager lm = (GridLayoutManager) this.recyclerView.getLayoutManager();
		lm.setSpanCount(spanCount);

		applyItemDecoration(spanCount, columnSize);
	}

    /**
     * This method calculate the real span count from the column size passed.
     *
     * @param columnSize column size
     * @param activity   the parent activity
     */
    public static int computeColumnsFor(int columnSize, Context activity) {
        if (columnSize <= 0) {return 1;}

        if (!ScreenUtils.isLandscape(activity) && ScreenUtils.isTablet(activity)) {
            return ScreenUtils.getScreenHeight(activity) / columnSize;
        }
        return ScreenUtils.getScreenWidth(activity) / columnSize;
    }

	/**
	 * This method will be called to notify that
	 * the size of the columns has changed and we
	 * may calculate the space between columns
	 * so the decoration is been always correct
	 *
	 * @param spanCount the span count for this moment
	 * @param columnsize the size of the columns
	 */
	private void applyItemDecoration(int spanCount, int columnsize) {
		int screenSize = (!ScreenUtils.isLandscape(getActivity()) && ScreenUtils.isTablet(getActivity()))
				? ScreenUtils.getScreenHeight(getActivity())
				: ScreenUtils.getScreenWidth(getActivity());

		// The leftover pixels are shared across spanCount + 1 gaps, one on each side plus one
		// between each pair of columns. Example: 1080 - 3 * 300 = 180, and 180 / 4 = 45 px per
		// gap.
		int spaceToDistribute = screenSize - (columnsize * spanCount);
		int space = spaceToDistribute / (spanCount+1);

		// Find the old spacingDecoration and delete if exists.
		if (this.spacingDecoration != null) {
			this.recyclerView.removeItemDecoration(this.spacingDecoration);
		}

		// Create the new decorator for our column size
		this.spacingDecoration = new GridSpacingDecoration(spanCount, space);

		// Add the decoration
		this.recyclerView.addItemDecoration(this.spacingDecoration);
	}

	@Override
	public void onDestroy() {
		// Cancel before super so no callback reaches a destroyed fragment.
		cancelRequests();
		super.onDestroy();
	}

	/**
	 * Cancel all pending requests.
	 */
	protected final void cancelRequests() {
		if (pendingRequests.size() > 0) {
			for (GvpRequest r : pendingRequests) {
				r.cancel();
			}
			pendingRequests.clear();
		}
	}

	/**
	 * Reset to first page.
	 */
	protected final void resetPaging() {
		this.offset = 0;
		this.loadedCount = -1;
		clearAdapter();
	}

	/**
	 * Clear adapter items, but don't clear orientation, offsets and paging vars.
	 */
	protected void clearAdapter() {
		if (this.adapter != null) {
			this.adapter.clearItems();
		}
	}

	/**
	 * Called when the retry link of the error page is clicked.
	 */
	protected abstract void onRetry();

	/**
	 * Show the loading indicator.
	 */
	protected final void showLoading() {
		// -1 makes getCountSuffix return "" while loading.
		loadedCount = -1;

        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).onDataChanged();
        }

		loadingView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}

	// DATA MANAGEMENT:

	/**
	 * Add items to the grid, checking if there is already items managed by the adapter.
	 * @param items list of items to be shown
	 */
	protected final void addItems(List<T> items, boolean hasMore) {
		// header is null here, but it only takes effect when this counts as a clean load.
		showItems(items, null, hasMore);
	}

	/**
	 * Shows the items for the 1st page load, resets the adapter with thrown items.
	 * Pass a header if you want the first one to be a TextView.
	 * Pass null if you don't.
	 *
	 * @param items list of items to be shown
	 */
	protected final void showItems(List<T> items, String header, boolean hasMore) {
		boolean cleanLoad = isFirstPage;

		// An empty adapter is also treated as a clean load, so the header and count start fresh.
		// Example: a first page of 100 sets loadedCount to 100, and the next page of 40 makes it
		// 140.
		if (cleanLoad || this.adapter.getItemCount() == 0) {
			this.adapter.clearItems();
			loadedCount = items.size(); //Clean load on the first page, we just set the count
			// Needs spacingDecoration, which inflateView creates before any items arrive.
			setFilter(header);
		} else {
			loadedCount += items.size(); //Otherwise add to total
		}

		adapter.addItems(items, hasMore);
		recyclerView.setVisibility(View.VISIBLE);

		if (cleanLoad) {
			recyclerView.scrollToPosition(0);
		}

		loadingView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
	}

	/**
	 * Indicate the category to which the displayed items belong, to be displayed in the
	 * desired column by the adapter.
	 *
	 * @param filter the header title, or null for no header
	 */
	private void setFilter(String filter) {
		this.adapter.setHeaderTitle(filter);
		this.spacingDecoration.hasHeader = (filter != null);
	}

	/**
	 * Inflates the Fragment view and assigns the adapter to the RecyclerView.
	 *
	 * @param inflater		   a LayoutInflater instance. Expects the super activity to
	 *                           have one ready.
	 * @param container		  the parent view container.
	 * @param adapter			the adapter class that will operate with the RecyclerView.
	 * @param errorTextId		string identifier for the main error text when connection fails.
	 * @param errorLinkTextId	string identifier for the retry link when connection fails.
	 * @return the root view within which an instance of the adapter resides.
	 */
	protected final View inflateView(LayoutInflater inflater, ViewGroup container,
	                                 ItemAdapter<T> adapter, int errorTextId, int errorLinkTextId) {

		this.errorTextId = errorTextId;
		this.errorLinkTextId = errorLinkTextId;

		rootView = inflater.inflate(R.layout.fragment_grid, container, false);

		// Adapter
		this.adapter = adapter;

		int columnSize = computeColumns(getActivity());

        this.adapter.setSize(columnSize);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview_grid);

        GridLayoutManager layoutManager =
                new GridLayoutManager(getActivity(), computeColumnsFor(columnSize, getActivity()));
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(this.adapter);

		this.applySpanCount(columnSize);

        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, layoutManager));

		// Grid listener for endless scrolls
		recyclerView.clearOnScrollListeners();
		recyclerView.addOnScrollListener(new GridScrollListener(this));

		// Set the item animation durations in RecyclerView
		RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
		animator.setAddDuration(500L);
		animator.setChangeDuration(500L);
		animator.setMoveDuration(500L);
		animator.setRemoveDuration(500L);

		errorLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_error_page);
		loadingView = rootView.findViewById(R.id.loading_grid);

		// Shows loading animation
		showLoading();

		return rootView;
	}

	// REQUEST MANAGEMENT:

	/**
	 * Handles the reporting interface for errors so they are relayed to the parent activity so it can handle
	 * them accordingly.
	 *
	 * @param exception the error thrown by the GVPClient.
	 */
	public final void reportError(ApiException exception) {
		// A detached fragment drops the error. The activity must implement SessionCallback or the
		// cast fails.
		if (getActivity() != null) {
			SessionCallback callback = (SessionCallback) getActivity();
			callback.onSessionRequestFailure(exception);
		}
	}
	protected abstract void onLoadError(GvpSession session);

	/**
	 * Checking conditions for paginated loading, then querying the adapter for the next offset.
	 */
	protected final void loadNextPage() {
		if (hasNextPage && !requestInFlight) {
			SessionCallback sessionCallback = new FragmentCallbacks(this);

			GVPClient.signInTrustedDevice(getActivity(), sessionCallback);
			return;
		}
	}

	/**
	 * Executes a request and handles its callbacks.
	 * Changes the status of the adapter to reflect error or success conditions.
	 *
	 * @param request the Request object to execute.
	 */
	public final void executeRequest(GvpRequest request) {

		new StringBuilder().append("[executeRequest] ").append(request);

		// Blocks loadNextPage until onPageLoaded or showError clears the flag.
		requestInFlight = true;
		currentRequest = request;
		RequestCallback listener = new RequestCallback(this, request);

		pendingRequests.add(request);

		GVPClient.execute(request, listener, 3600000L);
	}

	// CALLBACKS:

	/**
	 * Signals parent activity that data has been reloaded.
	 */
	private void notifyListener() {
		if (this.listener != null) {
			listener.onDataChanged();
		}
	}

	/**
	 * Signals error condition on grid and shows the error
	 * message with a retry link on the main view.
	 */
	protected final void showError() {
		// Cleared so scrolling can trigger a new load after a retry.
		requestInFlight = false;

		loadedCount = -1;

		TextView errorText = (TextView) rootView.findViewById(R.id.text_error_page);
		errorText.setText(errorTextId);

		// Generate underlined text for error link
		DecoratorUnderlineTextView errorLinkText = (DecoratorUnderlineTextView) rootView.findViewById(R.id.link_error_page);
		errorLinkText.setText(errorLinkTextId);
		// The link is shown again, since an empty result may have hidden it.
		errorLinkText.setVisibility(View.VISIBLE);
		errorLinkText.setOnClickListener(new RetryClickListener(this));

		errorLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);

		// Listeners are notified of failures too, not only of new data.
		notifyListener();

		AnalyticsHelper.stopTraceByType("_load");
	}

    /**
     * This indicates to the subclass that the current loading has finished.
     *
     * @param response the list of response items.
     * @param offset   the offset as given by the GVP.
     * @param total    total elements available in the list.
     * @param limit    the page size.
     */
	protected final void onPageLoaded(List response, int offset, int total, int limit) {
		requestInFlight = false;
		// Worked out from the offset of the page just requested, before it is advanced below.
		isFirstPage = (this.offset == 0);

		// An empty later page leaves hasNextPage and offset unchanged and shows nothing. Only an
		// empty first page shows the empty state.
		if (response == null || response.isEmpty()) {
			if (isFirstPage) {
				showEmpty();
			}
		} else {

			// Don't use the page size received in the response, use always 100
			hasNextPage = ((offset + 100) < total);
			this.offset = offset + 100;

			new StringBuilder().append("[onSuccess] offset[ ").append(offset).append("] limit["+limit+"] total["+total+"]")
					.append(" item count[ ").append(response.size())
					.append("] --> hasNextPage[").append(hasNextPage)
					.append("] new offset[").append(this.offset).append("] ");

			onItemsLoaded(response, hasNextPage);
		}

		notifyListener();

		AnalyticsHelper.stopTraceByType("_load");
	}
	protected abstract void onItemsLoaded(List<?> loaded, boolean hasNextPage);

	/**
	 * Indicate that the query has no results to show.
	 */
	protected void showEmpty() {
		Context context = getActivity();
		// Does nothing when detached, leaving the current views as they are.
		if (context == null) { return; }

		// 0 rather than -1, so the suffix reads " (0)".
		loadedCount = 0;

		TextView errorText = (TextView) rootView.findViewById(R.id.text_error_page);
		errorText.setText(context.getResources().getString(R.string.no_content_text));

		DecoratorUnderlineTextView errorLinkText = (DecoratorUnderlineTextView) rootView.findViewById(R.id.link_error_page);
		// Hides the retry link, since an empty result has nothing to retry.
		errorLinkText.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}

	/**
	 * Retrieves the first visible position of the grid.
	 *
	 * @return the first visible position in the grid.
	 */
	public final int getFirstVisiblePosition() {
		// Returns -1 when the grid is not inflated or is hidden by the loading, error or empty
		// views.
		if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
			return ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
		}
		return -1;
	}

	/**
	 * Retrieves the last visible position of the grid.
	 *
	 * @return the last visible position in the grid.
	 */
	public final int getLastVisiblePosition() {
		if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
			return ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
		}
		return -1;
	}

	/**
	 * Example: loadedCount 42 gives " (42)". Returns "" while the count is unknown.
	 */
	protected final String getCountSuffix() {
		return loadedCount != -1
				? " (" + loadedCount + ")"
				: "";
	}

	protected abstract void onIdleScroll(int firstVisibleItem, int visibleItemCount);

}
