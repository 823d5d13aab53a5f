package com.melvero.mca.go.thematic.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.melvero.mca.go.common.config.AppFeatures;
import com.melvero.mca.go.common.fragments.OnDataChangedListener;
import com.melvero.mca.go.thematic.fragments.ThematicAllFragment;
import com.melvero.mca.go.thematic.fragments.ThematicBaseFragment;
import com.melvero.mca.go.thematic.fragments.ThematicL7DFragment;
import com.melvero.mca.go.thematic.fragments.ThematicLiveFragment;
import com.melvero.mca.go.thematic.fragments.ThematicVoDFragment;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import gt.movistar.go.R;

/**
 * Fragment based page adapter holding the All, VoD, Live and L7D thematic fragments
 * that apply to the channel type.
 *
 */
public class ThematicPagerAdapter extends FragmentPagerAdapter {
    private String TAG = ThematicPagerAdapter.class.getSimpleName();

    /**
     * Contents to show.
     */
    private ChannelType channelType;

    /**
     * The fragment for the live sub-section.
     */
    public ThematicLiveFragment liveFragment;

    /**
     * The fragment for the VoD sub-section.
     */
    public ThematicVoDFragment vodFragment;

    /**
     * The fragment for the L7D sub-section.
     */
    public ThematicL7DFragment l7dFragment;

    /**
     * The fragment for the All sub-section.
     */
    public ThematicAllFragment allFragment;

    /**
     * Whether Live is enabled or not.
     */
    protected boolean liveEnabled;

    /**
     * Whether L7D is enabled or not.
     */
    protected boolean l7dEnabled;

    /**
     * Context used to retrieve the fragment titles.
     */
    public Context context;

    /**
     * Listener passed to the created fragments.
     */
    private OnDataChangedListener listener;


    /**
     * Constructs a new instance of {@link ThematicPagerAdapter}.
     *
     * @param   m   The fragment manager to use.
     * @param   c   The context from which the fragment is created.
     * @param   o   The listener passed to the created fragments.
     * @param   t   Type of channel thematic.
     */
    public ThematicPagerAdapter(final FragmentManager m, final Context c, final OnDataChangedListener o, final ChannelType t) {
        // Chain to the super.
        super(m);

        // Initial data for the inner fragments.
        context = c;
        // The listener is handed to each fragment only when it is created, not to existing ones.
        listener = o;
        channelType = t;
        // The flags are read once. A feature change after construction is not seen by getCount,
        // createFragment or getPageTitle until a new adapter is built.
        liveEnabled = AppFeatures.getInstance().isLiveOttEnabled();
        l7dEnabled = AppFeatures.getInstance().hasAdvancedTv();

        // Debug message; it is not logged.
        new StringBuilder("[ThematicFragmentPagerAdapter]: mIsLiveEnabled[").append(liveEnabled).append("] mIsL7DEnabled[")
                .append(l7dEnabled).append("]");

    }   // end ThematicPagerAdapter();


    /**
     * Get a {@link ThematicBaseFragment} associated with a specified position.
     *
     * @param   position    See above brief description.
     * @return  The fragment to show in that position.
     * @see     android.support.v13.app.FragmentPagerAdapter#getItem(int)
     */
    @Override public Fragment getItem(final int position) {
        // Access to the creator.
        return createFragment(position);

    }   // end getItem();


    /**
     * Creates a fragment for the position given.
     *
     * @param   position    See above brief description.
     * @return  The fragment for this position.
     */
    public final ThematicBaseFragment createFragment(final int position) {
        // Debug message; it is not logged.
        new StringBuilder("[getItem:").append(position).append("]");

        // Build a fragment from the generator.
        switch (channelType) {
            // Single-type channels ignore the position, since getCount reports one page and only
            // position 0 is asked for.
            case LIVE:
                // Only live contents.
                return getLiveFragment();

            case L7D:
                // Only L7D contents.
                return getL7dFragment();

            case VOD:
                // Only vod contents.
                return getVodFragment();

            // With Live enabled the pages are 0 All, 1 VoD, 2 Live, matching a count of 3 and the
            // titles. Without Live, only the VoD page exists.
            case VOD_LIVE:
                // Vod and Live contents.
                if (liveEnabled) {
                    if (position == 0) {
                        return getAllFragment();
                    } else if (position == 1) {
                        return getVodFragment();
                    } else {
                        return getLiveFragment();
                    }
                } else {
                    return getVodFragment();
                }

            // With L7D enabled the pages are 0 All, 1 VoD, 2 L7D. Without L7D, only the VoD page
            // exists.
            case VOD_L7D:
                // Vod and L7D contents.
                if (l7dEnabled) {
                    if (position == 0) {
                        return getAllFragment();
                    } else if (position == 1) {
                        return getVodFragment();
                    } else {
                        return getL7dFragment();
                    }
                } else {
                    return getVodFragment();
                }

            // With both flags the pages are 0 All, 1 L7D, 2 Live. Otherwise there is a single
            // page, which is Live only when Live is the one enabled flag and L7D in every other
            // case.
            case LIVE_L7D:
                // Live and L7D contents.
                if (l7dEnabled & liveEnabled) {
                    if (position == 0) {
                        return getAllFragment();
                    } else if (position == 1) {
                        return getL7dFragment();
                    } else {
                        return getLiveFragment();
                    }
                } else if (l7dEnabled) {
                    return getL7dFragment();
                } else if (liveEnabled) {
                    return getLiveFragment();
                } else {
                    return getL7dFragment();
                }

            // With both flags the pages are 0 All, 1 VoD, 2 L7D, 3 Live. With one flag there are
            // three pages ending in the enabled one. With neither, only VoD is shown.
            case VOD_LIVE_L7D:
                // Vod, Live and L7D contents.
                if (l7dEnabled & liveEnabled) {
                    if (position == 0) {
                        return getAllFragment();
                    } else if (position == 1) {
                        return getVodFragment();
                    } else if (position == 2) {
                        return getL7dFragment();
                    } else {
                        return getLiveFragment();
                    }
                } else if (l7dEnabled) {    // Vod and L7D
                    if (position == 0) {
                        return getAllFragment();
                    } else if (position == 1) {
                        return getVodFragment();
                    } else {
                        return getL7dFragment();
                    }
                } else if (liveEnabled) {   // Vod and Live
                    if (position == 0) {
                        return getAllFragment();
                    } else if (position == 1) {
                        return getVodFragment();
                    } else {
                        return getLiveFragment();
                    }
                } else {    // VoD Only
                    return getVodFragment();
                }
        }
        // Reached only for a channel type not listed above. A null channelType makes the enum
        // switch throw NullPointerException before this point.
        return null;

    }   // end createFragment();


    /**
     * Return the number of views available.
     *
     * @return  Fragment count. 
     * @see     android.support.v13.app.FragmentPagerAdapter#getCount()
     */
    @Override public int getCount() {
        // Switch from main contents to be loaded.
        int count = 0;
        // Each count must match the positions that createFragment and getPageTitle handle. For
        // example, VOD_LIVE_L7D with only L7D enabled gives 3 pages: All, VoD, L7D.
        switch (channelType) {
            case LIVE:
            case L7D:
            case VOD:
                // Only one type of contents; one fragment.
                count = 1;
                break;

            case VOD_LIVE:
                // Vod and Live contents; three fragments, or one if Live is disabled.
                if (liveEnabled) {
                    count = 3;
                } else {
                    count = 1;
                }
                break;

            case VOD_L7D:
                // Vod and L7D contents; three fragments, or one if L7D is disabled.
                if (l7dEnabled) {
                    count = 3;
                } else {
                    count = 1;
                }
                break;

            case LIVE_L7D:
                // Live and L7D contents; three fragments, or one if any of both is disabled.
                if (l7dEnabled & liveEnabled) {
                    // Only when both flags are on does LIVE_L7D get the All page; any other
                    // combination collapses to one page.
                    count = 3;
                } else if (l7dEnabled) {
                    count = 1;
                } else if (liveEnabled) {
                    count = 1;
                } else {
                    count = 1;
                }
                break;

            case VOD_LIVE_L7D:
                // Vod, Live and L7D contents; four fragments, three if one of those is disabled, or one if both are.
                if (l7dEnabled & liveEnabled) {
                    count = 4;
                } else if (l7dEnabled) {    // VoD and L7D
                    count = 3;
                } else if (liveEnabled) {   // Live and Vod
                    count = 3;
                } else {    // Vod Only
                    count = 1;
                }
        }
        // A channel type not listed leaves the count at 0, so no pages are shown.
        return count;

    }   // end getCount();


    /**
     * Return the title of a defined available fragment.
     *
     * @param   position    See above brief description.
     * @return  Title.
     * @see     android.support.v13.app.FragmentPagerAdapter#getPageTitle(int)
     */
    @Override public CharSequence getPageTitle(final int position) {
        // Switch depending on how many fragments are there to show.
        switch (channelType) {
            // This mirrors createFragment case by case, so a page order change must be made in
            // getCount, createFragment and here together.
            case LIVE:
                // Showing only live channels.
                return getLiveTitle();

            case L7D:
                // Showing only L7D channels.
                return getL7dTitle();

            case VOD:
                // Showing only VoD channels.
                return getVodTitle();

            case VOD_LIVE:
                // Showing Live and VoD channels; All in first.
                if (liveEnabled) {
                    if (position == 0) {
                        return getAllTitle();
                    } else if (position == 1){
                        return getVodTitle();
                    } else {
                        return getLiveTitle();
                    }
                }
                return getVodTitle();

            case VOD_L7D:
                // Showing L7D and VoD channels; All in first.
                if (l7dEnabled) {
                    if (position == 0) {
                        return getAllTitle();
                    } else if (position == 1){
                        return getVodTitle();
                    } else {
                        return getL7dTitle();
                    }
                }
                return getVodTitle();

            case LIVE_L7D:
                // Showing L7D and Live channels; All in first.
                if (l7dEnabled & liveEnabled) {
                    if (position == 0) {
                        return getAllTitle();
                    } else if (position == 1){
                        return getL7dTitle();
                    } else {
                        return getLiveTitle();
                    }
                } else if (l7dEnabled) {
                    return getL7dTitle();
                } else if (liveEnabled) {
                    return getLiveTitle();
                } else {
                    return getL7dTitle();
                }

            case VOD_LIVE_L7D:
                // Showing L7D, Live and VoD channels; All in first.
                if (l7dEnabled & liveEnabled) {
                    if (position == 0) {
                        return getAllTitle();
                    } else if (position == 1){
                        return getVodTitle();
                    } else if (position == 2){
                        return getL7dTitle();
                    } else {
                        return getLiveTitle();
                    }
                } else if (l7dEnabled) {
                    if (position == 0) {
                        return getAllTitle();
                    } else if (position == 1){
                        return getVodTitle();
                    } else {
                        return getL7dTitle();
                    }
                } else if (liveEnabled) {
                    if (position == 0) {
                        return getAllTitle();
                    } else if (position == 1){
                        return getVodTitle();
                    } else {
                        return getLiveTitle();
                    }
                }
                return getVodTitle();
        }
        // An unlisted channel type gets an empty title.
        return "";

    }   // end getPageTitle();


    /**
     * Retrieves the title for the live section.
     *
     * @return  See above brief description.
     */
    private CharSequence getLiveTitle() {
        // The field only decides the source of the title. Once the fragment exists, the class's
        // static getTitle(context) is used; before that, the plain string resource.
        if (liveFragment != null) {
            return ThematicLiveFragment.getTitle(context);
        } else {
            return context.getResources().getString(R.string.demand_title_live);
        }

    }   // end getLiveTitle();


    /**
     * Retrieves the title for the VoD section.
     *
     * @return  See above brief description.
     */
    private CharSequence getVodTitle() {
        if (vodFragment != null) {
            return ThematicVoDFragment.getVodTitle(context);
        } else {
            return context.getResources().getString(R.string.demand_title_vod);
        }

    }   // end getVodTitle();


    /**
     * Retrieves the title for the L7D section.
     *
     * @return  See above brief description.
     */
    private CharSequence getL7dTitle() {
        if (l7dFragment != null) {
            return ThematicL7DFragment.getTitle(context);
        } else {
            return context.getResources().getString(R.string.demand_title_l7d);
        }

    }   // end getL7dTitle();


    /**
     * Retrieves the title for the All section.
     *
     * @return  See above brief description.
     */
    private CharSequence getAllTitle() {
        if (allFragment != null) {
            return ThematicAllFragment.getTitle(context);
        } else {
            return context.getResources().getString(R.string.demand_title_all);
        }

    }   // end getAllTitle();


    /**
     * Retrieves the live fragment, creating it if it does not exist yet.
     *
     * @return  Live fragment.
     */
    private ThematicLiveFragment getLiveFragment() {
        // Check if the live fragment already exists.
        if (liveFragment == null) {
            // Create it and set the listener.
            liveFragment = ThematicLiveFragment.newInstance();
            // Each fragment is created lazily once and cached, and the listener is set only at
            // creation. The same instance is returned for every position mapped to Live.
            liveFragment.listener = listener;
        }

        // Return the live fragment.
        return liveFragment;

    }   // end getLiveFragment();


    /**
     * Retrieves the VoD fragment, creating it if it does not exist yet.
     *
     * @return  VoD fragment.
     */
    private ThematicVoDFragment getVodFragment() {
        // Check if the vod fragment already exists.
        if (vodFragment == null) {
            // Create it and set the listener.
            vodFragment = ThematicVoDFragment.newInstance();
            // The VoD instance is cached and reused for every position mapped to VoD.
            vodFragment.listener = listener;
        }

        // Return the vod fragment.
        return vodFragment;

    }   // end getVodFragment();


    /**
     * Retrieves the L7D fragment, creating it if it does not exist yet.
     *
     * @return  L7D fragment.
     */
    private ThematicL7DFragment getL7dFragment() {
        // Check if the l7d fragment already exists.
        if (l7dFragment == null) {
            // The L7D fragment is created on first use only, so every position mapped to L7D gets
            // this same instance.
            l7dFragment = ThematicL7DFragment.newInstance();
            l7dFragment.listener = listener;
        }

        // Return the L7D fragment.
        return l7dFragment;

    }   // end getL7dFragment();
    
    
    /**
     * Retrieves the All contents fragment, creating it if it does not exist yet.
     *
     * @return  All contents fragment.
     */
    private ThematicAllFragment getAllFragment() {
        // Check if the all fragment already exists.
        if (allFragment == null) {
            // The All fragment is created once and appears only at position 0 in the multi-page
            // layouts.
            allFragment = ThematicAllFragment.newInstance();
            allFragment.listener = listener;
        }

        // Return the all fragment.
        return allFragment;

    }   // end getAllFragment();


    /**
     * Returns POSITION_NONE.
     *
     * @param   object  See above brief description.
     * @return  Returns POSITION_NONE.
     */
    @Override public int getItemPosition(final Object object) {
        // Forces the pager to recreate every item.
        return POSITION_NONE;

    }   // end getItemPosition();

}   // end ThematicPagerAdapter;
