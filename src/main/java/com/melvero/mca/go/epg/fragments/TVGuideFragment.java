/*
 * Builds the guide screen: a timeline bar, an EPGController that drives the loading view and the
 * channel list, and a genre list toggled by a button. The receiver lives from onResume to onPause,
 * so minute ticks and sync results reach the controller only while the fragment is resumed, and
 * each resume also refreshes the visible rows. Picking a genre hides the list and starts the
 * filter activity with the genre's position and the controller's selected time.
 */
package com.melvero.mca.go.epg.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.go.epg.controller.EPGTimeline;
import com.melvero.mca.go.epg.widgets.EPGRecyclerView;

import gt.movistar.go.R;

/**
 * The TV guide: channels against time, read from the local EPG database, with a time bar and a
 * genre list that opens the guide filtered by genre for the day shown.
 */
public class TVGuideFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
    EPGController controller;
    private ListView genreList;
    private EpgUpdateReceiver receiver;


    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.fragment_tv_guide, container, false );

        EPGTimeline timeline = new EPGTimeline( view.findViewById( R.id.timeline_epg ) );
        // onResume, onPause and onItemClick all use this controller, which exists only once
        // onCreateView has run.
        controller = new EPGController( getActivity(), timeline, ( LoadingView ) view.findViewById( R.id.loading_epg ),
                ( EPGRecyclerView ) view.findViewById( R.id.recyclerview_epg ) );

        genreList = ( ListView ) view.findViewById( R.id.list_epg_genres );
        genreList.setAdapter( new ArrayAdapter< String >( getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray( R.array.guide_genres ) ) );
        genreList.setOnItemClickListener( this );
        view.findViewById( R.id.button_epg_genre ).setOnClickListener( this );
        return view;
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // A new receiver is registered on each resume and matched by the unregister in onPause.
        // Android throws if a receiver is unregistered without a matching register.
        receiver = new EpgUpdateReceiver( controller );
        getActivity().registerReceiver( receiver, EpgUpdateReceiver.filter() );
        controller.refreshVisibleChannels();
    }


    @Override
    public void onPause()
    {
        super.onPause();
        getActivity().unregisterReceiver( receiver );
        receiver = null;
    }


    /**
     * Back first closes the genre list. Returns whether it did.
     */
    public final boolean handleBackPressed()
    {
        // The null check covers back presses that arrive before the view is created.
        if ( genreList != null && genreList.getVisibility() == View.VISIBLE )
        {
            genreList.setVisibility( View.GONE );
            return true;
        }
        return false;
    }


    @Override
    public final void onClick( View v )
    {
        // Only the genre button is wired to this listener, so any click toggles the list.
        genreList.setVisibility( genreList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE );
    }


    /**
     * The genre at a position of the list is the EPGFilter of that value.
     */
    @Override
    public final void onItemClick( AdapterView< ? > parent, View view, int position, long id )
    {
        genreList.setVisibility( View.GONE );
        Intent intent = new Intent().setClassName( getActivity(), "com.melvero.mca.go.epg.activities.EPGFilterActivity" );
        // The list position is sent as the genre value. This relies on the guide_genres array
        // being in EPGFilter value order, as EpgCategoryModel also does when it indexes that array
        // by value.
        intent.putExtra( "genreValue", position );
        intent.putExtra( "selected_timestamp", controller.timestamp );
        startActivity( intent );
    }
}
