/*
 * Hosts the TV guide fragment. onCreate reuses a fragment already registered under the TV_GUIDE
 * tag or creates a new one, and onResume commits a new one once. Back presses go to the fragment
 * first. refreshChannelIds asks EpgSync to fetch schedules for the given channels over a slot
 * range derived from server time.
 */
package com.melvero.mca.go.epg.activities;

import android.os.Bundle;

import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.epg.fragments.TVGuideFragment;
import com.melvero.mca.go.webview.navigation.NavigationTarget;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.epg.EpgSync;

import java.util.List;

public class TVGuideActivity extends BaseActivity
{
	// Members
	
	private static final String TAG = "TVGuideActivity";
	private TVGuideFragment tvGuideFragment = null;
	/**
	 * fragmentRestored keeps a restored fragment from being replaced. contentLoaded limits the
	 * commit in onResume to once per activity instance, even though onResume runs on every return.
	 */
	private boolean fragmentRestored, contentLoaded;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		getCurrentSectionTitle();
		
		// Avoid duplicating fragments if not needed
        tvGuideFragment = ( TVGuideFragment ) fragmentManager.findFragmentByTag( NavigationTarget.TV_GUIDE.name() );
		
		if ( tvGuideFragment == null )
		{
	        tvGuideFragment = new TVGuideFragment();
		}
		else
		{
		    fragmentRestored = true;
		}
	}

	@Override
    public void onBackPressed()
	{
	    // The activity's default back handling runs only when the fragment reports it did not
	    // consume the press.
	    if ( !tvGuideFragment.handleBackPressed() )
	    {
	        super.onBackPressed();
	    }
    }
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		if ( !paused &&  !contentLoaded )
		{
			contentLoaded = true;
			
		    if ( !fragmentRestored )
		    {
		        replaceFragment( tvGuideFragment, NavigationTarget.TV_GUIDE.code, getToolbarTitle(), NavigationTarget.TV_GUIDE.name() ).commit();
		    }
		}
	}
	
	@Override
	public final void refreshChannelIds( List< Long > channelAliases )
	{
		EpgSync epgSync = EpgSync.getInstance( getApplicationContext() );
		
		long nowTimeStamp = GVPConfiguration.getServerTime();
		// A negative server time means it is not known yet, and no schedules are requested.
		if ( nowTimeStamp > -1 )
		{
    		long startTime = EpgSync.computeSlotTime( nowTimeStamp, 3, true );        
    		long timeSlotLength = EpgSync.scheduleWindow;
    		// Schedules are requested only when the schedule window is above this threshold. The
    		// range is then computed against a fresh server time.
    		if ( timeSlotLength > 12342 )
    		{
    			long gvpTimestamp = GVPConfiguration.getServerTime();
    			long[] aslotRange = EpgSync.computeSlotRange( startTime, timeSlotLength, gvpTimestamp, EpgSync.scheduleWindow );
    	        long slotStart = aslotRange[ 0 ];
    	        long slotEnd = aslotRange[ 1 ];
    	        
    			epgSync.updateSchedules( channelAliases, 100, slotStart, slotEnd, "com.melvero.mca.gvpclient.request.epg.schedules" );
    		}
		}
	}

    @Override
    public final boolean isHomeVisible()
    {
        return true;
    }
}
