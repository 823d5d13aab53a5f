/*
 * Shows EPG results as day pages filtered by one genre. onCreate reads the genre and an optional
 * day timestamp from the launching intent, builds the pager adapter and sets up the pager with a
 * filter form. showPrivacyPolicy fills the form's genre list and wires it to a
 * GenreSelectionListener, which only stores the choice in pendingGenre. popToRootFragment then
 * commits that choice to each existing day fragment and returns to the same day page; it does
 * nothing while no genre is pending. selectedTimestamp is the shared state that showAgeRating
 * converts into the visible page index.
 */
package com.melvero.mca.go.epg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.util.ThematicUtils;
import com.melvero.mca.go.epg.adapter.EPGPagerAdapter;
import com.melvero.mca.go.epg.filters.EPGFilter;
import com.melvero.mca.go.epg.fragments.EPGFilterResultFragment;
import com.melvero.mca.go.thematic.adapters.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.models.FilterItem;
import com.melvero.mca.gvpclient.GVPConfiguration;

import gt.movistar.go.R;

import java.util.ArrayList;

public class EPGFilterActivity extends ViewPagerActivity
{
	protected long selectedTimestamp;
	protected EPGFilter selectedGenre;

	// Members 
	
	protected EPGFilter pendingGenre;
	private EPGPagerAdapter epgAdapter;
	private ChannelFilterAdapter genreAdapter;
	protected String title;

	// Lets the genre listener flag the filter as changed
	void markFilterOpen()
	{
		filterOpen = true;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		Intent intent = getIntent();

		int selectedGenreValue = intent.getIntExtra( "genreValue", EPGFilter.FILMS.value );
		EPGFilter[] values = EPGFilter.values();
		// selectedGenre indexes values() by position, while the adapter below resolves the same
		// int with fromValue. An extra outside 0..values().length-1 throws here.
		selectedGenre = values[ selectedGenreValue ];
		
		// 0 means no day was chosen, and showAgeRating then opens the first page.
		selectedTimestamp = intent.getLongExtra( "selected_timestamp", 0 );

		epgAdapter = new EPGPagerAdapter( getFragmentManager(), getApplicationContext(), EPGFilter.fromValue( selectedGenreValue ) );
		
		// The same title is later returned by getSectionName.
		title = getResources().getStringArray( R.array.menu_array_with_live_ott )[ 1 ];

		setupPagerWithFilter( title, epgAdapter, ScreenUtils.isLargeScreen( this ), R.layout.widget_epg_filter_form );
	}


	@Override
	public void onResume()
	{
		super.onResume();
		showAgeRating();
	}


	private void showAgeRating()
	{
		if ( selectedTimestamp == 0 )
		{
			setCurrentPage( 0 );
		}
		else
		{
			// Timestamps are in seconds, so dividing by 86400 gives days, rounded to the nearest
			// day. For example, 172800 s ahead of server time gives page 2, and 129600 s (1.5
			// days) also rounds to 2. A past timestamp gives a negative page.
			int dayDiff = ( int ) Math.round( (( double ) ( selectedTimestamp - GVPConfiguration.getServerTime() )) / 86400.0 );
			
			setCurrentPage( dayDiff );
		}
	}

	@Override
	public final String getSectionName()
	{
		return title;
	}

	@Override
	public final void showPrivacyPolicy()
	{
		RecyclerView genreRecyclerView = ( RecyclerView ) filterForm.findViewById( R.id.filter_genres_epg );
		genreRecyclerView.setNestedScrollingEnabled( false );

		ArrayList< FilterItem > genreItems = ThematicUtils.toThematicModels( ThematicUtils.CATEGORIES, EPGFilterActivity.this );
		// Picks made in this list only set pendingGenre, and the highlighted item is then forced
		// back to selectedGenre by resetAppData.
		genreAdapter = new ChannelFilterAdapter( genreItems, selectedGenre.value, new GenreSelectionListener( this ) );
		
		ThematicUtils.setupRecycler( genreRecyclerView, genreAdapter, this );

		resetAppData();
	}

    @Override
    public final void popToRootFragment()
    {
        if ( pendingGenre == null )
        {
            return;
        }
        
        // Change genre
        selectedGenre = pendingGenre;
        pendingGenre = null;
        // The day count from getCurrentPage() becomes a timestamp that many days after server
        // time. showAgeRating turns it back into a page index.
        selectedTimestamp = GVPConfiguration.getServerTime() + getCurrentPage() * 86400L;
        
        AnalyticsTracker.trackEpgGenreFilter( EPGFilterActivity.this, ( int ) ( ( selectedTimestamp - GVPConfiguration.getServerTime() ) / 86400L ), String.valueOf( selectedGenre ) );
        
        // Apply the new genre to every day page
        epgAdapter.filter = selectedGenre;
        // Seven day pages are assumed. Pages whose fragment is still null get the new filter from
        // epgAdapter.filter instead.
        for ( int i = 0; i < 7; i++ )
        {
            EPGFilterResultFragment fragment = epgAdapter.fragments.get( i );
            if ( fragment != null )
            {
                fragment.applyFilter( epgAdapter.filter, i );
            }
        }

        showAgeRating();
    }

	@Override
	public final void resetAppData()
	{
		// genreAdapter is null until showPrivacyPolicy has run.
		if ( genreAdapter != null )
		{
			genreAdapter.selectChannel( selectedGenre.value, true );
		}
	}

    @Override
    public final boolean isHomeVisible()
    {
        return false;
    }
}
