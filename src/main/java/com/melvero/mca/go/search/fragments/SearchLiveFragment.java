/*
 * Search tab for live programmes, shown in a LiveCoverAdapter. While resumed, a receiver for the
 * per-minute time tick is registered, and the times of the visible covers are updated right away.
 * Loaded pages are filtered against the server time. showVisible then shows what is left, fetches
 * the next page, or shows the empty state. Each request builder first sets the adapter's category
 * id to null or to the page reference.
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
import com.melvero.mca.go.common.adapters.LiveCoverAdapter;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.f.b.search.LiveScheduleSearchRequest;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.network.GvpRequest;
import com.melvero.mca.gvpclient.request.recommendation.FilterType;
import com.melvero.mca.gvpclient.search.ScheduleSearchRequest;
import com.melvero.mca.gvpclient.search.SortedScheduleRequest;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Live programmes found by a search. Programmes not shown any more are left out; a page that
 * leaves nothing fetches the next one.
 */
public class SearchLiveFragment extends SearchBaseFragment< LiveSchedule >
{
    /**
     * Non-null only while resumed. A new one is created on each onResume.
     */
    private SearchLiveReceiver timeTickReceiver;


    public static SearchLiveFragment newInstance( String query, String searchField, long orderId )
    {
        // The arguments set here are read back by SearchBaseFragment.onCreate.
        return withSearch( new SearchLiveFragment(), query, searchField, orderId );
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The adapter is fixed to the LIVE content type and needs no subscriptions.
        return inflateView( inflater, container, new LiveCoverAdapter( getActivity(), AnalyticsEventType.BROWSE_SEARCH_DETAIL, ContentType.LIVE ),
                R.string.search_error_text, R.string.search_error_link );
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // The cast holds because onCreateView always supplies a LiveCoverAdapter.
        LiveCoverAdapter liveAdapter = ( LiveCoverAdapter ) adapter;
        timeTickReceiver = new SearchLiveReceiver( this, liveAdapter );
        // Time ticks are only delivered to receivers registered at runtime. This registration is
        // undone in onPause.
        getActivity().registerReceiver( timeTickReceiver, new IntentFilter( Intent.ACTION_TIME_TICK ) );
        // Updates the times now, since ticks were not received while paused.
        liveAdapter.updateVisibleTimes( getFirstVisiblePosition(), getLastVisiblePosition() );
    }


    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with the registration in onResume. The field is cleared until the next resume.
        getActivity().unregisterReceiver( timeTickReceiver );
        timeTickReceiver = null;
    }


    public final String getTitle( Context context )
    {
        // The localized title followed by the count suffix from the base class.
        return context.getResources().getString( R.string.demand_title_live ) + getCountSuffix();
    }


    @Override
    protected final void showResults( List< ? > results, boolean append )
    {
        // Results that arrive after the fragment detached have no context to filter with, so they
        // are ignored.
        if ( getActivity() == null )
        {
            return;
        }
        // Copied into an Object list for the filter, and checked against the server time rather
        // than the device clock.
        List visible = ScreenUtils.filterSchedules( getActivity().getApplicationContext(), new ArrayList< Object >( results ),
                GVPConfiguration.getServerTime() );
        // When filtering leaves nothing while appending, the next page is requested instead.
        showVisible( visible, append );
    }


    @Override
    protected final GvpRequest requestPage( GvpSession session, String query, int page, String orderBy, boolean suggestions )
    {
        ( ( LiveCoverAdapter ) adapter ).setCategoryId( null );
        // Content API search. The category id is cleared and the offset is sent as the page.
        return new LiveScheduleSearchRequest( session.configuration, query, orderBy, getQualityFilter(), suggestions, page );
    }


    @Override
    protected final GvpRequest requestFilteredPage( GvpSession session, String query, int page, String orderBy, boolean suggestions,
                                                    String pageType, long userId )
    {
        ( ( LiveCoverAdapter ) adapter ).setCategoryId( pageType );
        // Sorted recommendation search limited to live programmes by the filter type.
        return new SortedScheduleRequest( session.configuration, query, orderBy, getQualityFilter(), suggestions, FilterType.PX_FILTER_LIVE,
                pageType, userId, page );
    }


    @Override
    protected final GvpRequest requestPageByTime( GvpSession session, String query, int page, String pageType, long userId )
    {
        ( ( LiveCoverAdapter ) adapter ).setCategoryId( pageType );
        // Used when no ordering is chosen, so no orderBy or suggestions flag is sent.
        return ScheduleSearchRequest.createScheduleSearch( session.configuration, query, pageType, userId, page );
    }


    @Override
    public final ContentType getSearchType()
    {
        // The content type reported by the scroll analytics.
        return ContentType.LIVE;
    }
}
