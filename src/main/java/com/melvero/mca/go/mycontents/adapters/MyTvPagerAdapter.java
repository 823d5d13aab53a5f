package com.melvero.mca.go.mycontents.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.item.ContentsDrawerItem;
import com.melvero.mca.go.mycontents.fragments.MyTVFinishedRecordingsFragment;
import com.melvero.mca.go.mycontents.fragments.MyTVFutureRecordingsFragment;
import com.melvero.mca.go.mycontents.fragments.MyTVTransactionalFragment;
import com.melvero.mca.go.mycontents.fragments.MyTVUserTagFragment;
import com.melvero.mca.go.mycontents.model.MyContentsSection;

/**
 * Adapter for the section "My Contents".
 * Fragments are created on first request.
 */
public class MyTvPagerAdapter extends FragmentStatePagerAdapter {
	
	// Class name.
	private String className = MyTvPagerAdapter.class.getSimpleName();
	
    // Fragments specific for the each entry in the drawer of "my contents".
    private MyTVUserTagFragment watchedFragment = null;		// My watched assets.
    /**
     * Each fragment is created on first request and then reused by this adapter.
     */
    private MyTVUserTagFragment wishlistFragment = null;	// My wish assets.
    private MyTVUserTagFragment followFragment = null;		// My subscribed assets.
    private MyTVFutureRecordingsFragment futureRecordingsFragment = null;	// My future recordings assets.
    private MyTVFinishedRecordingsFragment finishedRecordingsFragment = null;	// My finished recordings assets.
    private MyTVTransactionalFragment transactionalFragment = null;
    
    private int count = 0;

    /**
     * The count is fixed here, and positions index the drawer's contents items, so the count must
     * not exceed that list's size.
     */
    public MyTvPagerAdapter(FragmentManager fm, int fragmentsCount) {
        super(fm);
        count = fragmentsCount;
    }
    
    @Override
    public int getCount() {
        return count;
    }

	@Override
	public CharSequence getPageTitle(int position) {
		// Uses the same position-to-drawer-item mapping as getItem, so each title matches its
		// page.
		return ((ContentsDrawerItem) NavigationDrawerFragment.getContentsItems().get(position)).title;
	}

    @Override
    public Fragment getItem(int position) {
    	new StringBuilder("[getItem:").append(position).append("]");
        
        // Get the item with the given position.
        ContentsDrawerItem drawerItem = (ContentsDrawerItem) NavigationDrawerFragment.getContentsItems().get(position);
        
        // Choose the fragment to return according to the section selected.
        switch (drawerItem.contents) {
        // The instance is cached, so later requests for this section return the same fragment,
        // even after the pager has dropped the page.
        case WATCHED:
            // Watched fragment.
            if (watchedFragment == null) {
                // On first instantiation... create a new fragment for this content section.
                watchedFragment = MyTVUserTagFragment.newInstance(MyContentsSection.WATCHED);
            }
            return watchedFragment;
        case WISHLIST:
            // Wishlist fragment.
            if (wishlistFragment == null) {
                // On first instantiation... create a new fragment for this content section.
                wishlistFragment = MyTVUserTagFragment.newInstance(MyContentsSection.WISHLIST);
            }
            return wishlistFragment;
        case FOLLOW:
            // Follow fragment.
            if (followFragment == null) {
                // On first instantiation... create a new fragment for this content section.
                followFragment = MyTVUserTagFragment.newInstance(MyContentsSection.FOLLOW);
            }
            return followFragment;
        case FUTURE_RECORDINGS:
            // Future Recordings fragment.
            if (futureRecordingsFragment == null) {
                // On first instantiation... create a new fragment for this content section.
                futureRecordingsFragment = MyTVFutureRecordingsFragment.newInstance();
            }
            return futureRecordingsFragment;
        case FINISHED_RECORDINGS:
            // Finished Recordings fragment.
            if (finishedRecordingsFragment == null) {
                // On first instantiation... create a new fragment for this content section.
                finishedRecordingsFragment = MyTVFinishedRecordingsFragment.newInstance();
            }
            return finishedRecordingsFragment;
        case TRANSACTIONAL:
            // Transactional fragment.
            if (transactionalFragment == null) {
                // On first instantiation... create a new fragment for this content section.
                transactionalFragment = MyTVTransactionalFragment.newInstance();
            }
            return transactionalFragment;
        // Sections not listed here get no fragment.
        default:
            // None.
            return null;
        }
    }
    
    /* Returning POSITION_NONE makes the pager destroy and recreate its pages whenever the data set changes,
     * instead of assuming their positions are unchanged.
     */
    @Override
    public int getItemPosition(Object object) {
    	
    	return POSITION_NONE;
    }
}
