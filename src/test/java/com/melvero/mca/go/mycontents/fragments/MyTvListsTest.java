/*
 * Tests My TV fragments hosted in a bare Activity with no test backend connected. setUp adds a
 * wishlist tag fragment to the activity's content. Some tests swap in recordings fragments to
 * check their error and refresh states. Others feed the tag cache a page through TagPages, then
 * run remove callbacks directly and check the adapter, the static UserTagCache lookups and the
 * state view. Because no backend is connected, the fragments' own loads end in their error state,
 * and the first two tests rely on that.
 */
package com.melvero.mca.go.mycontents.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvero.mca.go.mycontents.cache.TagPages;
import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.TagType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import gt.movistar.go.R;

/**
 * A My TV tag list shows what the server answered, and a removed tag leaves both the list and the
 * cache.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTvListsTest {

    /**
     * A plain Activity, so the fragments run without the app's own activities around them.
     */
    private Activity activity;
    /**
     * Kept so the removal test can read its adapter and hand it to the remove callbacks.
     */
    private MyTVUserTagFragment wishlist;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The wishlist section; the remove callbacks below pair it with TagType.FAVORITE.
        wishlist = MyTVUserTagFragment.newInstance(MyContentsSection.WISHLIST);
        // commitNow runs the transaction at once, so the fragment's view exists before any test
        // reads it.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, wishlist).commitNow();
    }

    /**
     * The same id goes on the tag and on its content item; the tests set no other field.
     */
    private static UserTag tag(long id) {
        UserTag tag = new UserTag();
        tag.taggedContentID = id;
        tag.taggedContent = new SimpleItem();
        tag.taggedContent.id = id;
        return tag;
    }

    @Test
    public void withoutServerTheSectionOffersARetry() {
        // With no server the load fails, so the state view and its retry button both show.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mytv_state).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mytv_state_refresh).getVisibility());
    }

    /** A refresh of the recordings that fails again shows the load error again, not a spinner for ever. */
    @Test
    public void failedRefreshOfTheRecordingsShowsTheErrorAgain() {
        MyTVFinishedRecordingsFragment recordings = MyTVFinishedRecordingsFragment.newInstance();
        // replace takes the wishlist fragment out, leaving the recordings fragment as the only
        // view under test.
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, recordings).commitNow();
        View view = recordings.getView();

        // The retry sends a load that fails again, because no backend is connected.
        view.findViewById(R.id.mytv_state_refresh).performClick();

        assertEquals(View.VISIBLE, view.findViewById(R.id.mytv_state).getVisibility());
        // The spinner the refresh shows must be gone again once the failure is known.
        assertEquals(View.GONE, view.findViewById(R.id.mytv_loading).getVisibility());
        assertEquals(activity.getString(R.string.mytv_error_load),
                ((TextView) view.findViewById(R.id.mytv_state_text)).getText().toString());
    }

    /** The scheduled recordings, left and opened again within the cache time, still refresh every minute. */
    @Test
    public void reopenedFutureRecordingsKeepTheMinuteRefresh() {
        MyTVFutureRecordingsFragment recordings = MyTVFutureRecordingsFragment.newInstance();
        activity.getFragmentManager().beginTransaction().replace(android.R.id.content, recordings).commitNow();
        // The first instance is removed and a new one is added within the cache time, so the
        // second one may be served from the cache.
        activity.getFragmentManager().beginTransaction().remove(recordings).commitNow();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, MyTVFutureRecordingsFragment.newInstance()).commitNow();

        // The system broadcasts ACTION_TIME_TICK once a minute; a receiver for it still registered
        // after the re-add is what keeps the minute refresh.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
    }

    @Test
    public void removedTagLeavesTheListAndTheCache() {
        UserTag kept = tag(1);
        UserTag removed = tag(2);
        // Gives the cache a first page of two tags with a total of 2, as the server would; the
        // fragment's adapter then shows both.
        TagPages.answer(activity, MyContentsSection.WISHLIST, 2, Arrays.asList(kept, removed));
        assertEquals(2, wishlist.adapter.getItemCount());

        // A TRUE result is the server's answer to a successful removal; the null argument is
        // passed as it stands.
        new UserTagRemoveCallback(wishlist, TagType.FAVORITE, null, removed, ProductType.MOVIE)
                .onGvpRequestSuccess(Boolean.TRUE);

        // The removed tag must leave the adapter's list and the cached list, and the count must
        // drop from 2 to 1.
        assertEquals(Collections.singletonList(kept), wishlist.adapter.tags);
        assertEquals(Collections.singletonList(kept), UserTagCache.getTagList(MyContentsSection.WISHLIST));
        assertEquals(1, UserTagCache.getTagCount(MyContentsSection.WISHLIST));

        // Removing the last tag empties the section, so the empty state view shows again.
        new UserTagRemoveCallback(wishlist, TagType.FAVORITE, null, kept, ProductType.MOVIE)
                .onGvpRequestSuccess(Boolean.TRUE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mytv_state).getVisibility());
    }
}
