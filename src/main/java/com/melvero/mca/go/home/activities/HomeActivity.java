package com.melvero.mca.go.home.activities;

import android.os.Bundle;
import android.view.MenuItem;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.home.fragments.HomeFragment;
import com.melvero.mca.go.notifications.NotificationProcessor;
import com.melvero.mca.go.webview.navigation.NavigationTarget;
import com.melvero.mca.go.webview.fragments.WebviewFragment;
import com.melvero.mca.gvpclient.epg.EpgSync;

import gt.movistar.go.R;

import java.util.List;

/**
 * Activity for Home Screen
 */
public class HomeActivity extends BaseActivity {

    /***********************************************************************************************
     * CONSTANTS.
     **********************************************************************************************/

    private static final String TAG = "HomeActivity";

    /***********************************************************************************************
     * PRIVATE ATTRIBUTES.
     **********************************************************************************************/
    
    private HomeFragment homeFragment = null;

    /**
     * recycled: the home fragment was restored by the fragment manager; firstResume: it has been
     * committed by this instance.
     */
    private boolean recycled, firstResume;

    /**
     * Lifecycle.
     **********************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Screen tracking runs before super.onCreate, so the load event is sent before any base
    	// activity setup.
    	AnalyticsTracker.trackEventName(this, "_load");
        super.onCreate(savedInstanceState);
        // Update section title
        getCurrentSectionTitle();
        // Show toolbar image
        showToolbarImage();
		// After a configuration change or restore, the fragment manager already holds the home
		// fragment under this tag. Reusing it and setting recycled stops onResume from committing
		// a second copy.
		homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(NavigationTarget.HOME.name());
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
		} else {
			recycled = true;			
		}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The toolbar home button acts as back only while a WebviewFragment fills the content
    	// area. In every other case the base class handles it.
    	if (item.getItemId() == android.R.id.home
    			&& fragmentManager.findFragmentById(R.id.content_fragment) instanceof WebviewFragment) {
    		onBackPressed();
    		return true;
    	} else {
    		return super.onOptionsItemSelected(item);
    	}
    }

    @Override
    public void onResume() {
        // firstResume makes the home fragment commit happen at most once per activity instance,
        // and never when the fragment was restored. It comes before the base resume, so a detail
        // that a notification opens there goes on top of home.
        if (!paused) {
            if (!firstResume) {
                firstResume = true;
                new StringBuilder("[onResume]: !paused, commit webview fragment. Recycled? ").append(recycled);
                if (!recycled) {
                    replaceFragment(homeFragment, NavigationTarget.HOME.code, getToolbarTitle(), NavigationTarget.HOME.name()).commit();
                }
            }
        }
        super.onResume();
        // This runs on every resume, so the drawer highlights Home again after the user returns
        // from another section.
        navigationDrawer.selectItem(DrawerAdapter.indexOfTarget(NavigationTarget.HOME));
        // The open-home flag is consumed here, so each flag is dispatched once.
        AnalyticsTracker.trackHomeAccess(this, NotificationProcessor.consumeOpenHomeFlag(this));
    }

    /**
     * Public methods.
     **********************************************************************************************/

    @Override
    public final void refreshChannelIds(List<Long> channelIds) {
        // Only today's schedules for the given channel ids are requested. The string identifies
        // the request.
        EpgSync.getInstance(getApplicationContext()).updateLiveChannelSchedulesToday(
    			channelIds, "com.melvero.mca.gvpclient.request.epg.liveschedules");
    }
    
    @Override
    public final boolean isHomeVisible() {
    	return true;
    }
    
}
