/*
 * Follows the ways a detail sends the user to a subscription page, by capturing the page addresses
 * posted as StringEvents on the default EventBus. The live test opens schedule 302 on channel 3
 * and taps its only upselling offer. The subscribe helper waits for the SUBSCRIPTION button of a
 * VoD detail and clicks it; it is used on a movie with a package and on an episode without one. A
 * last test signs in another user and checks only which button leads the list.
 */
package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.go.events.model.StringEvent;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gt.movistar.go.R;

/**
 * The detail of a programme on a channel the user has not subscribed offers the packages
 * that carry it; tapping one opens its subscription page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpsellingTest {

    /** The pages the app's activity opens (BaseActivity.onEvent(StringEvent)). */
    private final List<String> opened = new ArrayList<>();

    /**
     * Runs for each StringEvent posted while this instance is registered; addresses are kept in
     * order, so the assertions can compare whole lists and count the pages opened.
     */
    @Subscribe
    public void onEvent(StringEvent event) {
        opened.add(event.text);
    }

    @After
    public void tearDown() {
        // The default bus is a process-wide singleton, so this instance is taken off it after each
        // test.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void anOfferOpensItsSubscriptionPage() throws Exception {
        final Activity activity = SignedIn.home();
        // Registered after sign-in, so only events that follow from the detail are collected.
        EventBus.getDefault().register(this);
        final LiveSchedule picked = new LiveSchedule();
        picked.id = 302;
        picked.channelId = 3;
        final LiveDetailFragment fragment = LiveDetailFragment.newInstance(picked, "track", "ux",
                AnalyticsEventType.BROWSE_EPG_LIVE_DETAIL, 0, ContentType.LIVE);
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        final RecyclerView offers = (RecyclerView) fragment.getView().findViewById(R.id.list_live_upselling);
        // The adapter is set once the offers have loaded; idling the main looper then lays out the
        // list so position 0 has a view holder.
        TestBackend.await(() -> offers.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // The backend offers exactly one package for this programme.
        assertEquals(1, offers.getAdapter().getItemCount());
        offers.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The tap opens exactly one page: the base URL with /web/premium.
        assertEquals(Arrays.asList(TestBackend.server().getBaseUrl() + "/web/premium"), opened);
    }

    /** Opens the VOD detail and taps its Subscribe button once shown. */
    private static void subscribe(Activity activity, int type, long id) throws InterruptedException {
        final VoDDetailFragment fragment = VoDDetailFragment.newInstance(type, id, null, "track", "ux");
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waits until SUBSCRIPTION itself is in the list, not just until the list exists, since
        // the click needs its index.
        TestBackend.await(() -> fragment.buttonsAdapter.buttons != null && fragment.buttonsAdapter.buttons.contains(ButtonType.SUBSCRIPTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The button's index in the adapter list serves as its position in contentList; the click
        // goes to the detail_button_layout inside that row.
        fragment.contentList.findViewHolderForAdapterPosition(fragment.buttonsAdapter.buttons.indexOf(ButtonType.SUBSCRIPTION))
                .itemView.findViewById(R.id.detail_button_layout).performClick();
    }

    /** Subscribe on a movie opens the page of its package (MOV103, SUB903); on a series of no package, the app says it cannot. */
    @Test
    public void subscribeOpensThePageOfTheTitlesPackage() throws Exception {
        final Activity activity = SignedIn.home();
        EventBus.getDefault().register(this);

        subscribe(activity, CatalogItemType.MOVIE.value(), 103);
        // The page event can arrive after the click returns, so the test waits for it.
        TestBackend.await(() -> !opened.isEmpty());
        assertEquals(Arrays.asList(TestBackend.server().getBaseUrl() + "/web/sports"), opened);

        subscribe(activity, CatalogItemType.EPISODE.value(), 222);
        // For the episode, the detail shows an alert instead of posting a page.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.detail_no_external_url_in_subscription),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Still one page in total: the episode added none.
        assertEquals(1, opened.size());
    }

    /** bruno's one right, to channel 1, is none to MOV101's package: its detail offers Subscribe, as to a user lacking it. */
    @Test
    public void aChannelRightIsNoRightToAPackage() throws Exception {
        // Signs in a different user, whose only right is to a channel.
        final Activity activity = SignedIn.home("bruno", "bruno456");
        final VoDDetailFragment fragment = VoDDetailFragment.newInstance(CatalogItemType.MOVIE.value(), 101, null, "track", "ux");
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestBackend.await(() -> fragment.buttonsAdapter.buttons != null && !fragment.buttonsAdapter.buttons.isEmpty());
        // SUBSCRIPTION comes first in the list, the same primary button a user without the package
        // gets.
        assertEquals(ButtonType.SUBSCRIPTION, fragment.buttonsAdapter.buttons.get(0));
    }
}
