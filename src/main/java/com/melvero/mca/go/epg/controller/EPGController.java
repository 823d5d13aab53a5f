/*
 * Drives the EPG grid. It owns the channel database and links the timeline and channel recycler
 * back to itself. Channel and program loads run as GVPClient tasks whose callbacks write results
 * into the recycler. Two volatile flags gate the work: loading marks a running load, and busy
 * marks a time selection that has been posted. While either flag is set, updateEpgPrograms and
 * refreshVisibleChannels return at once. setSelectedTime validates a requested time and posts a
 * delayed SelectedTimeUpdater. updateSelectedTime either applies a time to the views directly or
 * first reloads programs through ProgramsRequestTask, which also records minStartTime and
 * maxEndTime.
 */
package com.melvero.mca.go.epg.controller;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.epg.adapter.EPGChannelAdapter;
import com.melvero.mca.go.epg.adapter.SchedulePagerAdapter;
import com.melvero.mca.go.epg.widgets.EPGRecyclerView;
import com.melvero.mca.go.epg.widgets.EPGViewPager;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.local.LocalTask;
import com.melvero.mca.gvpclient.util.ParamUtils;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class EPGController
{
	// Static members
	
	private final static Handler handler = new Handler();
	static final String TAG = EPGController.class.getSimpleName();
	
	
	// Members

	final LoadingView loadingView;
	final ChannelDatabase database;
	public final EPGRecyclerView recyclerView;
    /**
     * Read by updateSelectedTime on non-click selections, and left null unless set from outside.
     */
    public SchedulePagerAdapter adapter;
    public List< Long > pendingChannelIds;
    /**
     * minStartTime and maxEndTime bound the loaded schedules in seconds, with -1 meaning unknown.
     * ProgramsRequestTask writes them, and updateSelectedTime applies a time without reloading
     * only when it falls inside them.
     */
    public long minStartTime;
	public long maxEndTime;

	// Internal members
	
	private final EPGTimeline timeline;
	/**
	 * Selected time in server seconds; updateEpgPrograms never lets it fall behind server time.
	 */
	public long timestamp = -1;
    public volatile boolean busy;
    public final Activity activity;
    volatile boolean loading;
	
	
	public EPGController( Activity activity, EPGTimeline timeline, LoadingView loadingView, EPGRecyclerView recyclerView )
    {
		this.minStartTime = -1;
		this.maxEndTime = -1;
		this.loading = false;
        this.busy = false;
        
        this.pendingChannelIds = new ArrayList< Long >();
        
        this.activity = activity;
		this.database = new ChannelDatabase( activity.getApplicationContext(), ( byte ) 0 );

		this.timestamp = GVPConfiguration.getServerTime();

        this.loadingView = loadingView;
    	this.timeline = timeline;
    	// The timeline and recycler keep a reference back to this controller, so the constructor
    	// must run before they can call it.
    	this.timeline.controller = this;
    	this.recyclerView = recyclerView;
    	this.recyclerView.setEPGController( this );
		
		loadChannels( false );
    }
	
	
	public final void loadChannels( final boolean fromPurchase )
    {
    	// Only busy blocks this; an already running load does not.
    	if ( busy )
    	{
    		return;
    	}
    	
    	loading = true;

    	GVPClient.execute(new ChannelsLoadTask(this, fromPurchase), new ChannelsLoadCallback(this));
    }
	

	public final void updateEpgPrograms( final List< Long > channelAliases )
    {
        if ( busy || loading )
        {
            return;
        }
        
        // An empty list sends no request and leaves loading false.
        if ( channelAliases.size() > 0 )
        {
            loading = true;

            if ( timestamp < GVPConfiguration.getServerTime() )
            {
                // Avoid asking for prelive EPG
                timestamp = GVPConfiguration.getServerTime();
            }

            GVPClient.execute( createProgramsRequest( timestamp, channelAliases, false ), new ProgramsLoadCallback( this, channelAliases ) );
        }
    }
	
	
    private LocalTask< ArrayList< LiveChannel > > createProgramsRequest( final long selectedTimestamp, final List< Long > channelAliases, final boolean clear )
    {
        return new ProgramsRequestTask( this, selectedTimestamp, channelAliases, clear );
    }
    
    	
	public final void setSelectedTime( final long selectedTimestamp, final boolean fromClick )
	{
	    // Read before the checks because the out-of-range case compares against the last end time
	    // stored in the database.
	    long dbEndTime = database.getMaxEndTime();

		long serverTime = GVPConfiguration.getServerTime();
		
		// -1 selects the current server time.
		if ( selectedTimestamp == -1 )
		{
			timestamp = serverTime;
		}
		else if ( (  selectedTimestamp < serverTime   ) && fromClick  )
		{
		    long displayedTime = timestamp;
		    timeline.scrollToTime( displayedTime );
		    DialogHelper.showDialogByResource( activity, R.string.epg_warning, R.string.epg_selected_time_not_available );
		    
			return;
		}
		else if ( selectedTimestamp > dbEndTime )
		{
		    long displayedTime = timestamp;
			timeline.scrollToTime( displayedTime );
			DialogHelper.showDialogByResource( activity, R.string.epg_warning, R.string.epg_selected_time_not_available );

			return;
		}
		else
		{
		    // A past time reached without a click, such as by scrolling, snaps to server time
		    // instead of being rejected.
		    if ( selectedTimestamp < GVPConfiguration.getServerTime() && !fromClick )
            {
                timestamp = GVPConfiguration.getServerTime();
            }
            else
            {
                timestamp = selectedTimestamp;
            }
        }

        busy = true;
        // Clearing all pending posts means that, in a burst of scroll selections 50 ms apart, only
        // the last one runs, 200 ms after it was made; clicks run at once.
        handler.removeCallbacksAndMessages( null );

		long timeout = fromClick ? 0 : 200;
		
		handler.postDelayed( new SelectedTimeUpdater( this, fromClick ), timeout );
	}

	// Scrolls the channel list (and the timeline unless clear is set) to the given time and tracks the browse event
	void applySelectedTime( final long selectedTimestamp, boolean clear, boolean reload )
	{
	    recyclerView.selectTime( selectedTimestamp, reload );
	    
	    if ( !clear )
	    {
    		timeline.scrollToTime( selectedTimestamp );
	    }
		
		// The timestamp is in seconds, so it is scaled to milliseconds to compare with
		// ParamUtils.getCurrentTime.
		AnalyticsEventType actionType = !ScreenUtils.isCurrentTime( selectedTimestamp * 1000, ParamUtils.getCurrentTime() ) ? AnalyticsEventType.BROWSE_EPG_UPCOMING : AnalyticsEventType.BROWSE_EPG_NOW_LIVE;
		AnalyticsTracker.trackEvent( activity.getApplicationContext(), actionType );
	}
	
	
	public final void updateEpgForAllChannels()
	{
	    List< Long > channelAliases = recyclerView.getChannelIds();
	    
	    updateEpgPrograms( channelAliases );
	}


    public final void refreshVisibleChannels()
    {
        if ( busy || loading )
        {
            return;
        }
        
        // Update timeline when it fell behind the current time
        long now = ParamUtils.getCurrentTime();
        // The timeline position is compared in milliseconds but scrolled in seconds.
        if ( timeline.displayedTimeMillis <= now )
        {
            timeline.scrollToTime( now / 1000L );
        }
        
        // Get visible channels whose schedules are running short
        List< Long > channelsToRefresh = new ArrayList< Long >();
        int first = recyclerView.getFirstVisiblePosition();
        int last = recyclerView.getLastVisiblePosition();
        for ( int i = first; i <= last; i++ )
        {
            // Adapter position i maps to child index i - first among the attached views.
            View childAt = recyclerView.getChildAt( i - first );
            if ( childAt != null )
            {
                EPGViewPager pager = ( EPGViewPager ) childAt.findViewById( R.id.viewpager_epg_list );
                if ( pager != null )
                {
                    SchedulePagerAdapter pagerAdapter = ( SchedulePagerAdapter ) pager.getAdapter();
                    // removeEndedPrograms returns the page index to keep showing after ended
                    // programs are dropped.
                    pager.setCurrentItem( pagerAdapter.removeEndedPrograms( pager.getCurrentItem() ) );
                    // A channel with five or fewer schedule pages left is queued for a fresh
                    // program load.
                    if ( pagerAdapter.getCount() <= 5 )
                    {
                        channelsToRefresh.add( Long.valueOf( recyclerView.getEpgAdapter().getItemId( i ) ) );
                    }
                }
            }
        }

        if ( channelsToRefresh.size() > 0 )
        {
            updateEpgPrograms( channelsToRefresh );
        }
    }
	
	
	public final void refreshAdapter()
	{
	    EPGChannelAdapter epgAdapter = recyclerView.getEpgAdapter();

	    // Sizes are recomputed and the adapter is set again so that every row is rebuilt with the
	    // new dimensions.
	    SchedulePagerAdapter.computeSizes( epgAdapter.context );
        
        epgAdapter.notifyDataSetChanged();
        
        recyclerView.setAdapter( epgAdapter );
	}


	// Applies the time directly when the loaded schedules cover it, otherwise reloads the programs around it first
	void updateSelectedTime( final long selectedTimestamp, final boolean fromClick )
	{
	    boolean needsReload = false;
	    
	    // For a non-click, the time needs a reload when it equals the start of the first or last
	    // loaded schedule, that is, the edge of the loaded range.
	    if ( !fromClick && adapter != null )
	    {
	        int count = adapter.getCount();
	        LiveSchedule first = adapter.getSchedule( 0 );
	        LiveSchedule last = adapter.getSchedule( count - 1 );
	        if ( first.startTime == selectedTimestamp || last.startTime == selectedTimestamp )
	        {
	            needsReload = true;
	        }
	    }
	    else if ( recyclerView != null && recyclerView.getEpgAdapter() != null )
	    {
	        EPGChannelAdapter epgAdapter = recyclerView.getEpgAdapter();
	        int size = epgAdapter.scheduleAdapters.size();
	        needsReload = false;
	        for ( int i = 0; i < size && !needsReload; i++ )
	        {
	            SchedulePagerAdapter pagerAdapter = epgAdapter.scheduleAdapters.valueAt( i );
	            int index = pagerAdapter.findPositionAt( selectedTimestamp );
	            if ( index != -1 && ( index != 0 && index != pagerAdapter.getCount() - 1 || pagerAdapter.getCount() == 1 && pagerAdapter.schedules.get( 0 ).id == -1 ) )
	            {
	                needsReload = false;
	            }
	            else
	            {
	                needsReload = true;
	            }
	        }
	    }
	    
	    if ( !needsReload && ( selectedTimestamp == -1 || selectedTimestamp >= minStartTime && selectedTimestamp <= maxEndTime ) )
	    {
	        // fromClick is passed as clear, so click selections scroll the rows but not the
	        // timeline.
	        applySelectedTime( selectedTimestamp, fromClick, true );
	        return;
	    }
	    
	    // clear = true makes the task reset minStartTime and maxEndTime to the new window. The
	    // callback then applies the time without a second reload.
	    GVPClient.execute( createProgramsRequest( selectedTimestamp, recyclerView.getDisplayedChannelIds(), true ), new SelectedTimeCallback( this, selectedTimestamp, fromClick ) );
	}
}
