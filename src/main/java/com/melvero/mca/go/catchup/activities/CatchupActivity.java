/*
 * Hosts the catch-up channel grid. On creation it takes the toolbar title from the "title_extra"
 * intent extra, or from the drawer's selected section title when that extra is absent. It adds a
 * CatchupFragment only on a first creation. Every resume then reports a catch-up root browse event
 * for the channel manager's VOD channel.
 */
package com.melvero.mca.go.catchup.activities;

import android.os.Bundle;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.catchup.fragments.CatchupFragment;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;

import gt.movistar.go.R;

/**
 * Catchup screen activity
 */
public class CatchupActivity extends BaseActivity {

    /** Log Tag */
    private static final String TAG = "CatchupActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();

        String title = b != null ? b.getString("title_extra") : null;
        String defaultTitle = NavigationDrawerFragment.getSelectedSectionTitle();
        // The fallback applies whenever there are no extras or the extra is null, so the toolbar
        // always gets the drawer title in those cases.
        if (b == null || title == null) {
            title = defaultTitle;
        }

        updateToolbar(title);

        // The fragment is tagged with the screen title. A recreated activity keeps its restored one.
        if (savedInstanceState == null) {
            CatchupFragment fragment = CatchupFragment.newInstance();
            // A recreated activity skips this because the restored fragment is already attached,
            // which avoids stacking a second copy.
            fragmentManager.beginTransaction().add(R.id.content_fragment, fragment, title).commit();
        }
    }

    @Override
    public final boolean isHomeVisible() {
        // The home button is always shown on this screen.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        final ChannelManager manager = ChannelManager.getInstance(this);
        new StringBuilder("[getRootCatchupChannel]: ").append(manager.vodChannel);
        // This runs on each resume, including returning from a channel, so one browse event is
        // sent per time the grid becomes visible.
        AnalyticsTracker.trackCatchupRoot(this, manager.vodChannel, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_GRID);
    }
}
