package com.melvero.mca.go.epg.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.melvero.mca.go.epg.adapter.EPGChannelAdapter;
import com.melvero.mca.go.epg.controller.EPGController;
import com.melvero.mca.gvpclient.model.LiveChannel;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide's vertical list of channels, each row a pager of its programmes. When scrolling
 * stops, rows out of sight drop their programmes and the visible ones that run short are loaded.
 */
public class EPGRecyclerView extends RecyclerView
{
    private final LinearLayoutManager layoutManager;
    private EPGChannelAdapter epgAdapter;
    private EPGController controller;


    public EPGRecyclerView( Context context )
    {
        this( context, null );
    }


    public EPGRecyclerView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        layoutManager = new LinearLayoutManager( context );
        setLayoutManager( layoutManager );
    }


    public final void setEPGController( EPGController controller )
    {
        this.controller = controller;
        epgAdapter = new EPGChannelAdapter( getContext() );
        epgAdapter.filterListener = controller;
        setAdapter( epgAdapter );
    }


    public final EPGChannelAdapter getEpgAdapter()
    {
        return epgAdapter;
    }


    public final int getFirstVisiblePosition()
    {
        return layoutManager.findFirstVisibleItemPosition();
    }


    public final int getLastVisiblePosition()
    {
        return layoutManager.findLastVisibleItemPosition();
    }


    /** Ids of every channel of the list, headers left out. */
    public final List< Long > getChannelIds()
    {
        return epgAdapter.getChannelIdsInRange( 0, epgAdapter.getItemCount() - 1 );
    }


    /** Ids of the channels on screen. */
    public final List< Long > getDisplayedChannelIds()
    {
        return epgAdapter.getChannelIdsInRange( getFirstVisiblePosition(), getLastVisiblePosition() );
    }


    /**
     * Takes the programmes of the given channels into the list. With clear, the channels not given
     * lose theirs.
     */
    public final void setChannels( ArrayList< LiveChannel > channels, boolean clear )
    {
        List< Long > ids = new ArrayList< Long >();
        for ( LiveChannel channel : channels )
        {
            ids.add( channel.id );
            // Rows bound later build their pager from the channel held in the list.
            for ( int i = 0; i < epgAdapter.getItemCount(); i++ )
            {
                if ( epgAdapter.channels.get( i ).id == channel.id )
                {
                    epgAdapter.channels.set( i, channel );
                }
            }
        }
        if ( clear )
        {
            epgAdapter.removeStaleAdapters( ids );
        }
        epgAdapter.updatePrograms( channels );
    }


    /**
     * Moves every row to the programme on air at the given time (seconds, -1 for now). With
     * reload the rows are bound again, else only the visible pagers move.
     */
    public final void selectTime( long timestamp, boolean reload )
    {
        epgAdapter.currentTimestamp = timestamp;
        if ( reload )
        {
            epgAdapter.notifyDataSetChanged();
            return;
        }
        for ( int i = 0; i < getChildCount(); i++ )
        {
            EPGViewPager pager = ( EPGViewPager ) getChildAt( i ).findViewById( R.id.viewpager_epg_list );
            if ( pager != null )
            {
                pager.setCurrentTimestamp( timestamp, false );
            }
        }
    }


    public final void refreshViews()
    {
        epgAdapter.currentTimestamp = controller.timestamp;
        epgAdapter.notifyDataSetChanged();
    }


    @Override
    public void onScrollStateChanged( int state )
    {
        super.onScrollStateChanged( state );
        if ( state == SCROLL_STATE_IDLE && controller != null )
        {
            epgAdapter.removeStaleAdapters( getDisplayedChannelIds() );
            controller.refreshVisibleChannels();
        }
    }
}
