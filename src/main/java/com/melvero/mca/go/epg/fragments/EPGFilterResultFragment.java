/*
 * Shows a grid of live covers for the programmes of one genre on one day page. newInstance stores
 * the genre value and day in the arguments and also sets them on the fields. onCreateView builds
 * the grid and calls load, which runs a GenreSchedulesTask on GVPClient with this fragment as the
 * result listener. That task calls readSchedules, which gets the day's bounds from dayRange and
 * queries the channel database. The adapter doubles as the "view exists" flag: it is null before
 * onCreateView and after onDestroyView, and load and both callbacks do nothing while it is null.
 */
package com.melvero.mca.go.epg.fragments;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.adapters.LiveCoverAdapter;
import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.fragments.GridBaseFragment;
import com.melvero.mca.go.epg.filters.EPGFilter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.ProgramFilter;
import com.melvero.mca.gvpclient.model.type.ProgramType;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day page of the guide filtered by genre: the programmes of that genre starting on that day
 * (day 0 is today) and not yet ended, from the local EPG database.
 */
public class EPGFilterResultFragment extends BaseFragment implements ResultListener
{
    private EPGFilter filter;
    private int day;
    private LiveCoverAdapter adapter;
    private View loadingView;
    private View emptyView;


    public static EPGFilterResultFragment newInstance( EPGFilter filter, int day )
    {
        EPGFilterResultFragment fragment = new EPGFilterResultFragment();
        Bundle args = new Bundle();
        args.putInt( "genreValue", filter.value );
        args.putInt( "day", day );
        fragment.setArguments( args );
        // Because the fields are already set, onCreate skips reading the arguments. When the
        // system recreates the fragment with empty fields, the arguments are what restore the
        // genre and day.
        fragment.setFilter( filter, day );
        return fragment;
    }


    /**
     * Sets the genre and day without reloading.
     */
    public final void setFilter( EPGFilter filter, int day )
    {
        this.filter = filter;
        this.day = day;
    }


    /**
     * Sets the genre and day and reloads the page.
     */
    public final void applyFilter( EPGFilter filter, int day )
    {
        // This reloads at once if the view exists. Otherwise load returns early and onCreateView
        // later loads with the new values.
        setFilter( filter, day );
        load();
    }


    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        if ( filter == null )
        {
            // fromValue returns null for an unknown value, so the arguments must hold a genre
            // value that EPGFilter defines.
            setFilter( EPGFilter.fromValue( getArguments().getInt( "genreValue" ) ), getArguments().getInt( "day" ) );
        }
    }


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.fragment_epg_filter_result, container, false );
        loadingView = view.findViewById( R.id.loading_epg_filter );
        emptyView = view.findViewById( R.id.text_epg_filter_empty );

        adapter = new LiveCoverAdapter( getActivity(), AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL, ContentType.LIVE );
        int columnSize = GridBaseFragment.computeColumns( getActivity() );
        adapter.setSize( columnSize );
        RecyclerView list = ( RecyclerView ) view.findViewById( R.id.recyclerview_epg_filter );
        list.setLayoutManager( new GridLayoutManager( getActivity(), GridBaseFragment.computeColumnsFor( columnSize, getActivity() ) ) );
        list.setAdapter( adapter );

        load();
        return view;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // With the adapter nulled, a task that finishes later is ignored by onSuccess and onError
        // and does not touch views that are gone.
        adapter = null;
    }


    private void load()
    {
        // Before the view exists there is nothing to fill; onCreateView loads.
        if ( adapter == null )
        {
            return;
        }
        loadingView.setVisibility( View.VISIBLE );
        emptyView.setVisibility( View.GONE );
        // Each call starts a new task with a fresh ChannelDatabase. Nothing here cancels an
        // earlier task, so whichever result arrives last fills the grid.
        GVPClient.execute( new GenreSchedulesTask( new ChannelDatabase( getActivity(), ( byte ) 0 ), filter, day ), this );
    }


    @Override
    public final void onSuccess( Object result )
    {
        if ( adapter == null )
        {
            return;
        }
        List< LiveSchedule > schedules = ( List< LiveSchedule > ) result;
        // Clearing first makes a reload replace the grid rather than append to it.
        adapter.clearItems();
        adapter.addItems( schedules, false );
        loadingView.setVisibility( View.GONE );
        emptyView.setVisibility( schedules.isEmpty() ? View.VISIBLE : View.GONE );
    }


    @Override
    public final void onError( ApiException exception )
    {
        if ( adapter != null )
        {
            loadingView.setVisibility( View.GONE );
            emptyView.setVisibility( View.VISIBLE );
        }
    }


    /**
     * Start and end, in seconds, of the local day that is the given number of days after now.
     */
    static long[] dayRange( long now, int day )
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis( now * 1000L );
        // Truncating to local midnight before adding days makes the page follow calendar days. For
        // example, with now at 15:30 and day 1, the range runs from the next midnight to the
        // midnight after it. A daylight-saving change makes that span 23 or 25 hours instead of
        // 86400 seconds.
        calendar.set( Calendar.HOUR_OF_DAY, 0 );
        calendar.set( Calendar.MINUTE, 0 );
        calendar.set( Calendar.SECOND, 0 );
        calendar.set( Calendar.MILLISECOND, 0 );
        calendar.add( Calendar.DAY_OF_MONTH, day );
        long start = calendar.getTimeInMillis() / 1000L;
        calendar.add( Calendar.DAY_OF_MONTH, 1 );
        return new long[] { start, calendar.getTimeInMillis() / 1000L };
    }


    /**
     * The programmes of the genre that start within the day and end after now, by start time.
     */
    static List< LiveSchedule > readSchedules( ChannelDatabase database, EPGFilter filter, int day, long now )
    {
        long[] range = dayRange( now, day );
        // A programme must start inside the day but only needs to end after now. So one running
        // since before midnight is left out of today's page, while one that started after midnight
        // and is still on air stays in. The genre condition from ProgramFilter is appended after
        // these three.
        String selection = "program_start_time>=? AND program_start_time<? AND program_end_time>? AND "
                + ProgramFilter.getSelectionQuery( new ProgramFilter( new ProgramType( filter.programType ), null ), true );
        // These bind to the three placeholders in order: day start, day end and now, all in
        // seconds.
        String[] args = { String.valueOf( range[ 0 ] ), String.valueOf( range[ 1 ] ), String.valueOf( now ) };

        Cursor cursor = database.query( Uri.parse( String.valueOf( ChannelDatabase.CONTENT_URI ) ), null, selection, args, "program_start_time ASC" );
        List< LiveSchedule > schedules = new ArrayList< LiveSchedule >();
        // A null cursor yields an empty list rather than an error.
        if ( cursor != null )
        {
            schedules = ChannelDatabase.toSchedules( cursor, false );
            cursor.close();
        }
        // the covers are drawn by the mode of the programme's channel
        for ( LiveSchedule schedule : schedules )
        {
            database.withChannelMode( schedule );
        }
        return schedules;
    }
}
