/*
 * Opens ThematicActivity for area 20, waits for its pager and adapter, and checks the four tab
 * titles. It then reads the Movies tab, opens the filter from the footbar, picks the second sort
 * and the second sub-channel, and submits. The movies helper returns "" until the page and its
 * grid exist, so the awaits can keep polling it instead of failing on null.
 */
package com.melvero.mca.go.thematic.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.common.adapters.ItemAdapter;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.thematic.adapters.ThematicPagerAdapter;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gt.movistar.go.R;

/**
 * A thematic area shows its tabs; the filter sorts them and picks a sub-channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ThematicActivityTest {

    /** The ids of the covers the Movies tab draws, in order. */
    private static String movies(ViewPager tabs) {
        // The page view is null until the pager has created the fragment's view.
        View page = ((ThematicPagerAdapter) tabs.getAdapter()).vodFragment.getView();
        RecyclerView grid = page == null ? null : (RecyclerView) page.findViewById(R.id.recyclerview_grid);
        // Only the covers laid out as grid children are counted; the list's string form, such as
        // "[101, 103]", is what the awaits compare.
        return grid == null ? "" : String.valueOf(((ItemAdapter<?>) grid.getAdapter()).getVisibleItemIds(0, grid.getChildCount()));
    }

    @Test
    public void tabsFollowTheSortAndSubChannelFilter() throws Exception {
        SignedIn.session(RuntimeEnvironment.getApplication());
        ThematicActivity sports = Robolectric.buildActivity(ThematicActivity.class,
                new Intent().putExtra("extraTA", ThematicExtras.create(20, -1))).setup().get();
        // the pager comes once the area's channel has loaded
        TestBackend.await(() -> sports.findViewById(R.id.viewpager) != null);
        ViewPager tabs = sports.findViewById(R.id.viewpager);
        // The adapter is set after the pager appears.
        TestBackend.await(() -> tabs.getAdapter() != null);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            titles.append(tabs.getAdapter().getPageTitle(i)).append('|');
        }
        // Each title is followed by '|', including the last.
        assertEquals("All|Movies and series|Last 7 days|Live|", titles.toString());

        // the movies of the first sub-channel
        tabs.setCurrentItem(1);
        // Without a filter, the first sub-channel's movies are shown.
        TestBackend.await(() -> movies(tabs).equals("[103]"));

        // the second sub-channel, newest first (by title: 103, 101)
        sports.findViewById(R.id.footbar).performClick();
        RecyclerView sort = sports.findViewById(R.id.filter_sorttype);
        RecyclerView subChannels = sports.findViewById(R.id.filter_subchannels);
        // Waits until the filter panel is visible and its second row is bound; before that,
        // findViewHolderForAdapterPosition returns null.
        TestBackend.await(() -> subChannels.isShown() && subChannels.findViewHolderForAdapterPosition(1) != null);
        sort.findViewHolderForAdapterPosition(1).itemView.performClick();
        subChannels.findViewHolderForAdapterPosition(1).itemView.performClick();
        sports.findViewById(R.id.filter_button_submit).performClick();
        // The new sub-channel and order together give 101 before 103.
        TestBackend.await(() -> movies(tabs).equals("[101, 103]"));
    }
}
