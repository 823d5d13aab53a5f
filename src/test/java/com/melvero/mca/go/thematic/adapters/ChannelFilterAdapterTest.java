/*
 * Checks that the filter adapter keeps one chosen entry id and reports each change to its catalog
 * callback. setUp builds an adapter over two entries with ids 1 and 2, with id 1 chosen at the
 * start. Its callback writes each change into changes as "id:refreshAll", and the tests compare
 * that list. row creates and binds a holder, so a click on its view reaches the adapter's own
 * handler.
 */
package com.melvero.mca.go.thematic.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import com.melvero.mca.go.thematic.callbacks.CatalogCallback;
import com.melvero.mca.go.thematic.models.FilterItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sort and sub-channel lists of a thematic area keep one choice and report each change.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFilterAdapterTest {

    /**
     * Holds one "channelId:refreshAll" string per reported change, in the order the callback
     * fires.
     */
    private final List<String> changes = new ArrayList<String>();
    private ChannelFilterAdapter adapter;
    private FrameLayout parent;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        // The second argument makes id 1 the chosen entry before any click.
        adapter = new ChannelFilterAdapter(Arrays.asList(new FilterItem("Title", 1), new FilterItem("Date", 2)), 1,
                new CatalogCallback() {
                    @Override
                    public void onChange(long channelId, boolean refreshAll) {
                        changes.add(channelId + ":" + refreshAll);
                    }
                });
    }

    private FilterViewHolder row(int position) {
        // Each call makes a new holder, so a later click acts on a freshly bound row.
        FilterViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void tappingAnotherEntryChoosesIt() {
        // Position 1 holds the entry with id 2, so this click moves the choice from 1 to 2 and
        // reports "2:true".
        row(1).itemView.performClick();

        assertEquals(Arrays.asList("2:true"), changes);
        assertEquals(2, adapter.selectedId);
        // The chosen entry cannot be unchosen by tapping it again.
        row(1).itemView.performClick();
        assertEquals(1, changes.size());
    }

    @Test
    public void clearingTheChoiceLeavesNone() {
        // Called with id 1 and false, the current choice is dropped, selectedId becomes -1 and
        // "1:false" is reported.
        adapter.selectChannel(1, false);

        assertEquals(Arrays.asList("1:false"), changes);
        assertEquals(-1, adapter.selectedId);
    }
}
