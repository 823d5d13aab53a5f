package com.melvero.mca.go.search.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.adapters.VoDCoverAdapter;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.search.VodCatalogRequest;
import com.melvero.mca.gvpclient.search.VodCatalogSearchRequest;
import com.melvero.mca.gvpclient.f.b.search.VodSearchRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents search results (VoD).
 *
 */
public class SearchVoDFragment extends SearchBaseFragment<VoDItem> implements AccountDataListener {
    /**
     * Log tag.
     */
    private static final String LOG_TAG = SearchVoDFragment.class.getSimpleName();

    /**
     * VoD subscriptions.
     */
    private ArrayList<Subscription> subscriptions;


    /**
     * Retrieves a new instance of {@link SearchVoDFragment}.
     *
     * @param   query   Search query.
     * @param   filter  Search field.
     * @param   order   Order.
     * @return  The new, already constructed {@link SearchVoDFragment}.
     */
    public static SearchVoDFragment newInstance(final String query, final String filter, final long order) {
        // Construct the fragment.
        SearchVoDFragment instance = new SearchVoDFragment();

        // Update parameters.
        Bundle args = new Bundle();
        // The arguments are stored under the keys "query", "orderById" and "searchField", so
        // anything reading them back must use exactly these strings.
        args.putString("query", query);
        // The order is stored as a long, so it has to be read back with getLong rather than
        // getInt.
        args.putLong("orderById", order);
        args.putString("searchField", filter);
        instance.setArguments(args);

        // Return the new instance.
        return instance;

    }   // end newInstance();


    /**
     * Called when this fragment is being created.
     *
     * @param   savedInstanceState  Saved information of this fragment state.
     */
    @Override public void onCreate(final Bundle savedInstanceState) {
        // Chain the parent method.
        super.onCreate(savedInstanceState);

        // Request user right updated information.
        UserRightsCache.load(getActivity(), this);

    }   // end onCreate();


    /**
     * Called when the fragment should present its user interface.
     *
     * @param   inflater            Inflater to create the UI.
     * @param   container           View group containing the UI fragment.
     * @param   savedInstanceState  Saved state of this fragment.
     * @return  The view object representing this fragment UI.
     */
    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the required view.
        Activity activity = getActivity();
        // The adapter gets the subscriptions field as it is at view creation. It may still be null
        // if onSubscriptionsLoaded has not run yet or onFinished has cleared it. A later load
        // reaches the adapter through setSubscriptions.
        View view = inflateView(inflater, container, new VoDCoverAdapter(activity, subscriptions, AnalyticsEventType.BROWSE_SEARCH_DETAIL), R.string.search_error_text, R.string.search_error_link);

        // Return the view generated.
        return view;

    }   // end onCreateView();


    /**
     * The fragment is resumed, so the subscriptions listener that onPause removed is added again.
     */
    @Override public void onResume() {
        super.onResume();
        UserRightsCache.removeListener(this);
        UserRightsCache.load(getActivity(), this);
    }


    /**
     * The fragment is going to be paused, so the subscriptions listener is removed.
     */
    @Override public void onPause() {
        // Chain the parent method.
        super.onPause();

        // Remove the subscriptions listener.
        UserRightsCache.removeListener(this);

    }   // end onPause();


    /**
     * Retrieves the title of this fragment according to the contents to show.
     *
     * @param   context The context used to load the resource.
     * @return  The VoD title.
     */
    public final String getTitle(final Context context) {
        // Retrieve the resources.
        Resources resources = context.getResources();

        // Return the required title.
        return resources.getString(R.string.demand_title_vod)
                + getCountSuffix();

    }   // end getTitle();


    /**
     * Notifies the UI to update and present the new data obtained.
     *
     * @param   results See above brief description.
     * @param   append  See above brief description.
     */
    @Override protected final void showResults(final List<?> results, final boolean append) {
        // Check if this fragment is already attached to activity.
        Activity activity = getActivity();
        // Results can arrive after the fragment has been detached. getActivity() then returns null
        // and the column count cannot be computed, so these results are dropped.
        if (activity == null) {
            return;
        }

        // Update the adapter presenting the items list.
        showItems((List<VoDItem>) results, getColumnCount(activity), append);

    }   // end showResults();


    /**
     * Prepares the paginated VoD search request.
     *
     * @param   session     Session from which the configuration is retrieved.
     * @param   query       Search query.
     * @param   page        Page to request.
     * @param   searchField Search field.
     * @param   flag        Search flag passed to the request.
     * @return  The paginated VoD contents request.
     */
    @Override protected final GvpRequest requestPage(final GvpSession session, final String query, final int page, final String searchField, final boolean flag) {
        // Clear the query in the adapter.
        setQuery(null);

        // Prepare and return a new paginated request.
        return VodSearchRequest.createVodSearch(session.configuration, query, getQualityFilter(), searchField, flag, page);

    }   // end requestPage();


    /**
     * Prepares the filtered paginated VoD catalog request.
     *
     * @param   session     Session from which the configuration is retrieved.
     * @param   query       Search query.
     * @param   page        Page to request.
     * @param   searchField Search field.
     * @param   flag        Search flag passed to the request.
     * @param   categoryId  Category passed to the request and the adapter.
     * @param   orderId     Order to apply.
     * @return  The paginated VoD contents request.
     */
    @Override protected final GvpRequest requestFilteredPage(final GvpSession session,
                                                            final String query,
                                                            final int page,
                                                            final String searchField,
                                                            final boolean flag,
                                                            final String categoryId,
                                                            final long orderId) {
        // Modify the query in the adapter.
        setQuery(categoryId);

        // Prepare and return a new VoD catalog request.
        return VodCatalogRequest.createVodCatalog(session.configuration,
                                                  query,
                                                  getQualityFilter(),
                                                  searchField,
                                                  flag,
                                                  FilterType.PX_FILTER_VOD,
                                                  categoryId,
                                                  orderId,
                                                  page);

    }   // end requestFilteredPage();


    /**
     * Prepares the paginated VoD catalog search request.
     *
     * @param   session     Session from which the configuration is retrieved.
     * @param   query       Search query.
     * @param   page        Page to request.
     * @param   categoryId  Category passed to the request and the adapter.
     * @param   orderId     Order to apply.
     * @return  The paginated VoD contents request.
     */
    @Override protected final GvpRequest requestPageByTime(final GvpSession session,
                                                          final String query,
                                                          final int page,
                                                          final String categoryId,
                                                          final long orderId) {
        // Modify the query in the adapter.
        setQuery(categoryId);

        // Prepare and return a new paginated request.
        return VodCatalogSearchRequest.createVodCatalogSearch(session.configuration, query, categoryId, orderId, page);

    }   // end requestPageByTime();


    /**
     * Passes the given category identifier to the adapter, if it exists.
     *
     * @param   query   The value to set.
     */
    private void setQuery(final String query) {
        // Check if the adapter exists.
        if (adapter != null) {
            // Cast and set the query.
            ((VoDCoverAdapter) adapter).setCategoryId(query);
        }

    }   // end setQuery();


    // ------------------------------------------------------------------
    // HANDLERS FOR CURRENT SUBSCRIPTIONS
    // ------------------------------------------------------------------
    /**
     * Stores the current user subscriptions and updates the adapter, if it exists.
     * <p>This method belongs to the {@link AccountDataListener} interface.</p>
     *
     * @param   subscriptions See above brief description.
     * @see     com.melvero.mca.gvpclient.callback.AccountDataListener#onSubscriptionsLoaded(java.util.List)
     */
    @Override public final void onSubscriptionsLoaded(final List<Subscription> subscriptions) {
        // Check if the list is different than null.
        if (subscriptions != null) {
            // A copy is kept so that later changes to the caller's list do not affect the list
            // held here and passed to the adapter.
            this.subscriptions = new ArrayList<Subscription>(subscriptions);
        } else {
            // A null list is stored as null, not as an empty list, and the adapter is handed null
            // as well.
            this.subscriptions = null;
        }
        
        // Update the adapter.
        if (adapter != null) {
            ((VoDCoverAdapter) adapter).setSubscriptions(this.subscriptions);
        }

    }   // end onSubscriptionsLoaded();


    /**
     * Updates the current state of the specific user rights for the user that the gateway has in session.
     * <p>This method belongs to the {@link AccountDataListener} interface.</p>
     *
     * @param   userRights See above brief description.
     * @see com.melvero.mca.gvpclient.callback.AccountDataListener#onUserRightsLoaded(java.util.List)
     */
    @Override public final void onUserRightsLoaded(final List<UserRight> userRights) {
        // Not used by this fragment.

    }   // end onUserRightsLoaded();


    /**
     * Clears the subscriptions array, if it exists.
     *
     * @see     com.melvero.mca.gvpclient.callback.AccountDataListener#onFinished()
     */
    @Override public final void onFinished() {
        // Clear the subscriptions array.
        subscriptions = null;

    }   // end onFinished();


    /**
     * Retrieves the type of search to perform.
     *
     * @return  The type of search.
     */
    @Override public final ContentType getSearchType() {
        // Return the type of the search to perform.
        return ContentType.VOD;

    }   // end getSearchType();

}   // end SearchVoDFragment;
