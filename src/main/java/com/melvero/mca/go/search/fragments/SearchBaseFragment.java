package com.melvero.mca.go.search.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.fragments.GridBaseFragment;
import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.network.GvpRequest;

import java.util.List;

/**
 * One tab of the search results. Without recommendations the content API is searched; with them
 * the recommendation search runs for the user, sorted when an ordering is chosen.
 */
public abstract class SearchBaseFragment< T extends Item > extends GridBaseFragment< T >
{
    /** The page reference that the recommendation search and the opened items report. */
    static final String PAGE_TYPE = "SEARCH_PAGE";

    String query;
    String searchField;
    long orderId;
    SearchMode mode = SearchMode.EXACT;


    /**
     * Puts the search into the fragment's arguments, under the keys onCreate reads.
     */
    static < F extends SearchBaseFragment > F withSearch( F fragment, String query, String searchField, long orderId )
    {
        Bundle args = new Bundle();
        args.putString( "query", query );
        args.putLong( "orderById", orderId );
        args.putString( "searchField", searchField );
        fragment.setArguments( args );
        return fragment;
    }


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Bundle args = getArguments();
        query = args.getString( "query" );
        orderId = args.getLong( "orderById", -1L );
        searchField = args.getString( "searchField" );
    }


    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        updateSearch( query, orderId, searchField, mode, getActivity() );
    }


    /**
     * Runs a new search. Before the view exists the values are only kept for it.
     */
    public final void updateSearch( String query, long orderId, String searchField, SearchMode mode, Context context )
    {
        this.query = query;
        this.orderId = orderId;
        this.searchField = searchField;
        this.mode = mode;
        if ( adapter == null )
        {
            return;
        }
        cancelRequests();
        resetPaging();
        showLoading();
        GVPClient.signInTrustedDevice( context, new SearchBaseCallback( this, query, orderId, searchField, mode ) );
    }


    /**
     * Requests the next page (offset) of the search with the given session.
     */
    final void performSearch( GvpSession session, String query, long orderId, String searchField, SearchMode mode )
    {
        if ( AppConfig2.getInstance().isRecommActive() )
        {
            UserManager.getInstance( getActivity() ).fetchUser( new SearchUserCallback( this, session, query, searchField, getOrderValue(), mode ) );
        }
        else
        {
            executeRequest( requestPage( session, query, offset, getOrderValue(), mode.suggestions ) );
        }
    }


    /**
     * The recommendation search for the user (userId -1 without one), sorted when an ordering is
     * chosen.
     */
    final void searchWithUser( GvpSession session, String query, String searchField, SearchMode mode, User user )
    {
        long userId = user != null ? user.id : -1L;
        if ( orderId != -1L )
        {
            executeRequest( requestFilteredPage( session, query, offset, getOrderValue(), mode.suggestions, PAGE_TYPE, userId ) );
        }
        else
        {
            executeRequest( requestPageByTime( session, query, offset, PAGE_TYPE, userId ) );
        }
    }


    private String getOrderValue()
    {
        return orderId != -1L ? AppConfig2.getInstance().getOrderValue( orderId ) : null;
    }


    /** The fields the query is searched in. */
    protected final String[] getQualityFilter()
    {
        return new String[] { searchField };
    }


    protected static int getColumnCount( Context context )
    {
        return computeColumns( context );
    }


    protected final void showItems( List< T > items, int columnSize, boolean hasMore )
    {
        adapter.setSize( columnSize );
        addItems( items, hasMore );
    }


    /** Shows the results left after filtering; with none left, asks for the next page or shows the empty state. */
    protected final void showVisible( List visible, boolean append )
    {
        if ( visible != null && !visible.isEmpty() )
        {
            showItems( ( List< T > ) visible, getColumnCount( getActivity() ), append );
        }
        else if ( append )
        {
            loadNextPage();
        }
        else if ( adapter.getItemCount() == 0 )
        {
            showEmpty();
        }
        else
        {
            adapter.hideFooter();
        }
    }


    @Override
    protected final void onLoadError( GvpSession session )
    {
        performSearch( session, query, orderId, searchField, mode );
    }


    @Override
    protected final void onRetry()
    {
        updateSearch( query, orderId, searchField, mode, getActivity() );
    }


    @Override
    protected final void onItemsLoaded( List< ? > loaded, boolean hasNextPage )
    {
        showResults( loaded, hasNextPage );
    }


    @Override
    protected final void onIdleScroll( int firstVisibleItem, int lastVisibleItem )
    {
        if ( getActivity() != null && adapter != null )
        {
            AnalyticsTracker.trackScrollContent( getActivity().getApplicationContext(), AnalyticsEventType.BROWSE_SEARCH, firstVisibleItem,
                    adapter.getVisibleItemIds( firstVisibleItem, lastVisibleItem ), getSearchType() );
        }
    }


    protected abstract void showResults( List< ? > results, boolean append );

    /** The content API search (offset = page). */
    protected abstract GvpRequest requestPage( GvpSession session, String query, int page, String orderBy, boolean suggestions );

    /** The sorted recommendation search. */
    protected abstract GvpRequest requestFilteredPage( GvpSession session, String query, int page, String orderBy, boolean suggestions,
                                                       String pageType, long userId );

    /** The recommendation search in its own order. */
    protected abstract GvpRequest requestPageByTime( GvpSession session, String query, int page, String pageType, long userId );

    public abstract ContentType getSearchType();
}
