/*
 * Opens ChannelHomeActivity for channel 20 with a signed-in session whose channels are loaded. It
 * checks the titles and cover counts of the subcategory rows, and that after recreation only one
 * ChannelHomeFragment sits in the content container.
 */
package com.melvero.mca.go.channelhome.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.channelhome.fragments.ChannelHomeFragment;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.home.ShownTexts;
import com.melvero.mca.gvpclient.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import gt.movistar.go.R;

/**
 * The channel home of a channel shows a row for each of its subcategories, with their covers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelHomeActivityTest {

    /**
     * Counts the covers laid out in one row's inner list; it returns 0 while that row has no view
     * holder yet, so the wait keeps polling instead of failing.
     */
    private static int covers(RecyclerView rows, int row) {
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(row);
        // getChildCount counts the views laid out on screen, not the adapter's items.
        return holder == null ? 0 : ((RecyclerView) holder.itemView.findViewById(R.id.recycler_view)).getChildCount();
    }

    @Test
    public void showsTheSubcategoryRows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.withChannels(app);

        ChannelHomeActivity sports = Robolectric.buildActivity(ChannelHomeActivity.class,
                new Intent().putExtra("channelID", 20L)).setup().get();
        RecyclerView rows = sports.findViewById(R.id.home_list);
        // Waits for both rows to get their covers, one in the first and two in the second, before
        // the titles are read, so the texts are complete.
        TestBackend.await(() -> covers(rows, 0) == 1 && covers(rows, 1) == 2);
        assertEquals("Futebol|Clássicos|", ShownTexts.of(rows));
    }

    /** Turned (recreated), the channel home shows its rows once, not a second copy on top of the first. */
    @Test
    public void recreatedShowsOneChannelHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.withChannels(app);

        ActivityController<ChannelHomeActivity> sports = Robolectric.buildActivity(ChannelHomeActivity.class,
                new Intent().putExtra("channelID", 20L)).setup();
        sports.recreate();
        // Runs the work queued on the main looper so that the fragment transactions made during
        // recreation are done before the fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment fragment : sports.get().getFragmentManager().getFragments()) {
            // Only fragments placed in content_fragment are counted; a restored fragment plus a
            // newly added one would give 2.
            if (fragment instanceof ChannelHomeFragment && fragment.getId() == R.id.content_fragment) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }
}
