/*
 * Search tab that mixes films, series and live programmes. In onCreate it registers with
 * UserRightsCache, and the subscriptions it receives are handed to the CatalogAdapter, whether or
 * not that adapter exists yet. While resumed, a receiver for the per-minute time tick is
 * registered and the live covers on screen are refreshed. The base class chooses which of the
 * three request builders runs. Each builder first sets the adapter's section, so opened items
 * report where they came from. Loaded pages are filtered against the server time before
 * showVisible decides whether to show them, fetch further or show the empty state.
 */
package com.melvero.mca.go.search.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.adapters.CatalogAdapter;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.f.b.search.VodCatalogRequest;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.search.GenericCatalogSearchRequest;
import com.melvero.mca.gvpclient.search.SortedSearchRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every kind of content found by a search: films, series and live programmes together.
 * Contents not available any more are left out; a page that leaves nothing fetches the next one.
 */
public class SearchAllFragment extends SearchBaseFragment< ItaasGenericCatalogItem > implements AccountDataListener
{
    /**
     * The last subscription list received, as a private copy. It is null until the first load and
     * again after onFinished.
     */
    private ArrayList< Subscription > subscriptions;
    /**
     * Set only between onResume and onPause. Each onResume creates a new receiver.
     */
    private SearchAllReceiver timeTickReceiver;


    public static SearchAllFragment newInstance( String query, String searchField, long orderId )
    {
        // withSearch stores the three values as arguments, which SearchBaseFragment.onCreate reads
        // back.
        return withSearch( new SearchAllFragment(), query, searchField, orderId );
    }


    public static String getTitle( Context context )
    {
        return context.getResources().getString( R.string.demand_title_all );
    }


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Registers this fragment as a listener. The subscriptions can arrive before the view
        // exists, so onSubscriptionsLoaded checks whether the adapter is there.
        UserRightsCache.load( getActivity(), this );
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The adapter starts with whatever subscriptions are known now, possibly null. Later loads
        // reach it through setSubscriptions.
        return inflateView( inflater, container, new CatalogAdapter( getActivity(), subscriptions, AnalyticsEventType.BROWSE_SEARCH_DETAIL ),
                R.string.search_error_text, R.string.search_error_link );
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // The cast holds because onCreateView always builds a CatalogAdapter.
        CatalogAdapter catalogAdapter = ( CatalogAdapter ) adapter;
        timeTickReceiver = new SearchAllReceiver( this, catalogAdapter );
        // ACTION_TIME_TICK is only delivered to receivers registered at runtime. This registration
        // is paired with the unregister in onPause.
        getActivity().registerReceiver( timeTickReceiver, new IntentFilter( Intent.ACTION_TIME_TICK ) );
        // Refreshes the covers at once, because ticks that came while paused were not received.
        catalogAdapter.refreshLiveCovers( getFirstVisiblePosition(), getLastVisiblePosition() );
        // onPause removed the listener; on the first resume, onCreate has already added it.
        UserRightsCache.removeListener( this );
        UserRightsCache.load( getActivity(), this );
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Must match the registration in onResume. Clearing the field keeps no receiver around
        // while paused.
        getActivity().unregisterReceiver( timeTickReceiver );
        timeTickReceiver = null;
        UserRightsCache.removeListener( this );
    }


    @Override
    protected final void showResults( List< ? > results, boolean append )
    {
        // A reply can arrive after the fragment has left its activity. Without a context there is
        // nothing to filter against or show.
        if ( getActivity() == null )
        {
            return;
        }
        // Copied into an Object list so the filter accepts any element type. The server time, not
        // the device clock, is the reference.
        List visible = ScreenUtils.filterCatalogItems( getActivity().getApplicationContext(), new ArrayList< Object >( results ),
                GVPConfiguration.getServerTime() );
        // If nothing is left and append is true, showVisible loads the next page instead of
        // showing an empty grid.
        showVisible( visible, append );
    }


    @Override
    protected final GvpRequest requestPage( GvpSession session, String query, int page, String orderBy, boolean suggestions )
    {
        ( ( CatalogAdapter ) adapter ).setSection( null );
        // The section is cleared because these results are not from the recommendation page. Each
        // page holds up to 100 items, and the base class passes its offset as the page.
        return VodCatalogRequest.createVodCatalog( session.configuration, query, getQualityFilter(), orderBy, suggestions, page, 100 );
    }


    @Override
    protected final GvpRequest requestFilteredPage( GvpSession session, String query, int page, String orderBy, boolean suggestions,
                                                    String pageType, long userId )
    {
        ( ( CatalogAdapter ) adapter ).setSection( pageType );
        // The section becomes pageType, which SearchBaseFragment passes as SEARCH_PAGE.
        return SortedSearchRequest.createRecommendationSearch( session.configuration, query, getQualityFilter(), orderBy, suggestions,
                pageType, userId, page );
    }


    @Override
    protected final GvpRequest requestPageByTime( GvpSession session, String query, int page, String pageType, long userId )
    {
        ( ( CatalogAdapter ) adapter ).setSection( pageType );
        // No orderBy is sent, because this builder runs only when no ordering was chosen.
        return GenericCatalogSearchRequest.createGenericCatalogSearch( session.configuration, query, pageType, userId, page );
    }


    @Override
    public final void onSubscriptionsLoaded( List< Subscription > subscriptions )
    {
        // Copied so that later changes to the caller's list do not reach this screen. A null list
        // stays null.
        this.subscriptions = subscriptions != null ? new ArrayList< Subscription >( subscriptions ) : null;
        // Before onCreateView the adapter is null, and the stored list reaches it through the
        // constructor instead.
        if ( adapter != null )
        {
            ( ( CatalogAdapter ) adapter ).setSubscriptions( this.subscriptions );
        }
    }


    @Override
    public final void onUserRightsLoaded( List< UserRight > userRights )
    {
    }


    @Override
    public final void onFinished()
    {
        // Only the stored list is dropped; the adapter is not told.
        subscriptions = null;
    }


    @Override
    public final ContentType getSearchType()
    {
        // Reported with the scroll analytics that SearchBaseFragment sends.
        return ContentType.ALL;
    }
}
