/*
 * Supplies a ViewPager with one LandingFragment per URL, built on FragmentStatePagerAdapter; the
 * page count is the size of the URL list, and each page gets its URL and index.
 */
package com.melvero.mca.go.landing.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.melvero.mca.go.landing.fragments.LandingFragment;

import java.util.ArrayList;

/**
 * Platform-specific Fragment adapter.
 * 
 * @see {@link FragmentStatePagerAdapter}
 */
public final class LandingPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * List of urls to load.
     */
    private ArrayList<String> urls;

    /**
     * Class constructor
     */
    public LandingPagerAdapter(final FragmentManager fm, final ArrayList<String> theUrls) {
        super(fm);

        // The caller's list is kept as given, not copied; getCount and getItem both read it.
        this.urls = theUrls;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public final int getCount() {
        // A null list gives an empty pager instead of an exception.
        return (this.urls != null) ? this.urls.size() : 0;
    }

    /**
     * Returns a {@link LandingFragment}
     * 
     * @param position
     * @see android.support.v13.app.FragmentStatePagerAdapter#getItem(int)
     */
    @Override
    public final Fragment getItem(final int position) {
        // Positions run from 0 to getCount() - 1, so three URLs give pages 0, 1 and 2.
        final String currentUrl = urls.get(position);

        new StringBuilder("[getItem][").append(position).append("]: ").append(currentUrl);
        // The position is passed on so that the fragment can use its own index.
        return LandingFragment.newInstance(currentUrl, position);
    }

}
