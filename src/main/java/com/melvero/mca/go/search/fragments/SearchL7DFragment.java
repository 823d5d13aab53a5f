/*
 * Search tab for catch-up contents, shown in L7DCoverAdapter covers. In onCreate it registers with
 * UserRightsCache, and the subscriptions it receives are copied and given to the adapter, now or
 * when it is created. While paused it is removed from that cache, and it registers again on
 * resume. Results are shown as they arrive, without any time filtering. Each request builder first
 * sets the adapter's category id, so covers report the page they came from. The tab title adds the
 * base class's count suffix.
 */
package com.melvero.mca.go.search.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.adapters.L7DCoverAdapter;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.callback.AccountDataListener;
import com.melvero.mca.gvpclient.epg.UserRightsCache;
import com.melvero.mca.gvpclient.f.b.search.VodSearchRequest;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.search.VodCatalogRequest;
import com.melvero.mca.gvpclient.search.VodCatalogSearchRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Catch-up contents of the last seven days found by a search.
 */
public class SearchL7DFragment extends SearchBaseFragment< L7DItem > implements AccountDataListener
{
    /**
     * A copy of the last subscription list received. It is null before the first load and after
     * onFinished.
     */
    private ArrayList< Subscription > subscriptions;


    public static SearchL7DFragment newInstance( String query, String searchField, long orderId )
    {
        // The search values travel as fragment arguments, which SearchBaseFragment.onCreate reads.
        return withSearch( new SearchL7DFragment(), query, searchField, orderId );
    }


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Subscriptions may come back before the view and adapter exist, which
        // onSubscriptionsLoaded allows for.
        UserRightsCache.load( getActivity(), this );
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Starts the adapter with the subscriptions known so far, which may be null.
        return inflateView( inflater, container, new L7DCoverAdapter( getActivity(), subscriptions, AnalyticsEventType.BROWSE_SEARCH_DETAIL ),
                R.string.search_error_text, R.string.search_error_link );
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // onPause removed the listener; on the first resume, onCreate has already added it.
        UserRightsCache.removeListener( this );
        UserRightsCache.load( getActivity(), this );
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Stops cache callbacks while the screen is not in front. onResume adds this fragment
        // back.
        UserRightsCache.removeListener( this );
    }


    public final String getTitle( Context context )
    {
        // The base class's count suffix is appended to the localized title.
        return context.getResources().getString( R.string.demand_title_l7d ) + getCountSuffix();
    }


    @Override
    protected final void showResults( List< ? > results, boolean append )
    {
        // With no activity the fragment is detached, so late results are dropped.
        if ( getActivity() != null )
        {
            // Nothing is filtered here. An empty page is passed to showItems as it is, unlike the
            // All and Live tabs.
            showItems( ( List< L7DItem > ) results, getColumnCount( getActivity() ), append );
        }
    }


    @Override
    protected final GvpRequest requestPage( GvpSession session, String query, int page, String orderBy, boolean suggestions )
    {
        ( ( L7DCoverAdapter ) adapter ).setCategoryId( null );
        // The category id is cleared for plain content API results. The offset is sent as the
        // page.
        return VodSearchRequest.createNetworkCatchupSearch( session.configuration, query, getQualityFilter(), orderBy, suggestions, page );
    }


    @Override
    protected final GvpRequest requestFilteredPage( GvpSession session, String query, int page, String orderBy, boolean suggestions,
                                                    String pageType, long userId )
    {
        ( ( L7DCoverAdapter ) adapter ).setCategoryId( pageType );
        // Sorted recommendation search, limited to catch-up by the L7D filter type. The category
        // id is set to the page reference.
        return VodCatalogRequest.createVodCatalogSecondary( session.configuration, query, getQualityFilter(), orderBy, suggestions,
                FilterType.PX_FILTER_L7D, pageType, userId, page );
    }


    @Override
    protected final GvpRequest requestPageByTime( GvpSession session, String query, int page, String pageType, long userId )
    {
        ( ( L7DCoverAdapter ) adapter ).setCategoryId( pageType );
        // Runs when no ordering was chosen, so no orderBy is sent.
        return VodCatalogSearchRequest.createLast7DaysSearch( session.configuration, query, pageType, userId, page );
    }


    @Override
    public final void onSubscriptionsLoaded( List< Subscription > subscriptions )
    {
        // A new list is built so the caller's list is not shared. Null passes through as null.
        this.subscriptions = subscriptions != null ? new ArrayList< Subscription >( subscriptions ) : null;
        // If the view is not created yet, the list reaches the adapter through its constructor.
        if ( adapter != null )
        {
            ( ( L7DCoverAdapter ) adapter ).setSubscriptions( this.subscriptions );
        }
    }


    @Override
    public final void onUserRightsLoaded( List< UserRight > userRights )
    {
    }


    @Override
    public final void onFinished()
    {
        // Drops only the stored copy; the adapter is not updated.
        subscriptions = null;
    }


    @Override
    public final ContentType getSearchType()
    {
        // The content type that scroll analytics report for this tab.
        return ContentType.L7D;
    }
}
