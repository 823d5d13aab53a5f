/*
 * Checks which action buttons DetailButtonsAdapter holds after VoDDetailFragment's static rights
 * checks. For a movie this depends on its commercialization type and whether the user holds a
 * right, and for an episode on its type and whether renting is blocked. setUp signs in and opens
 * Home, then builds an adapter whose listeners and callback are all the inner Listener. That
 * Listener turns a count and the renting-blocked notice into strings in labels. buttonsFor and
 * episodeButtons set adapter.item (and episode) before each check and return adapter.buttons as
 * the check left them.
 */
package com.melvero.mca.go.detail.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.go.detail.actions.DetailButtonsAdapter;
import com.melvero.mca.go.detail.actions.listeners.IntCallback;
import com.melvero.mca.go.detail.actions.listeners.PurchaseListener;
import com.melvero.mca.go.detail.actions.listeners.RecordingListener;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.CanWatch;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.TagType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which buttons a detail offers, from the rights of its movie or episode.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailButtonsTest {

    /**
     * A day in seconds, 86 400, added to GVPConfiguration.getServerTime() for license ends and
     * expiries.
     */
    private static final long DAY = 24 * 60 * 60;

    private Context context;
    private DetailButtonsAdapter adapter;
    /**
     * Filled only by Listener's onValue and onRecordingCancelled, for the tests to assert on.
     */
    private final List<String> labels = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Signs in and waits for Home's cast setup, so the rights checks run with a signed-in
        // session.
        SignedIn.home();
        // One Listener for both constructor listeners and another for the count callback; each
        // writes into the same labels list.
        adapter = new DetailButtonsAdapter(context, new Listener(), new Listener());
        adapter.callback = new Listener();
    }

    /** A movie as the server sends it; with a right, the user holds one for it until expiresIn. */
    private List<ButtonType> buttonsFor(CommercializationType type, boolean right, long expiresIn) {
        final SimpleItem item = new SimpleItem();
        item.id = 7;
        item.movieType = MovieType.MOVIE.value();
        item.commercializationType = type.value();
        item.aftdQualities = QualityType.HD.value();
        final Media media = new Media();
        media.type = MediaType.MOVIE.value();
        media.quality = QualityType.HD.value();
        media.drm = DrmType.PLAYREADY.value();
        media.playType = PlayType.SS.value();
        item.medias = new ArrayList<>(Arrays.asList(media));
        // Times are taken from the server clock; the license runs 30 days ahead and any expiry is
        // set relative to the same now.
        final long now = GVPConfiguration.getServerTime();
        item.licenseEnd = now + 30 * DAY;
        item.canWatch = new CanWatch();
        item.canWatch.pricingModel = new PricingModel();
        final UserRight userRight = new UserRight();
        // Points at item id 7, so the right belongs to this movie.
        userRight.catalogItemId = item.id;
        // With a right, expiresIn = -DAY puts the expiry one day before now, an expired rental;
        // without one, expirationDate stays unset.
        if (right) item.canWatch.expirationDate = now + expiresIn;
        adapter.item = item;
        // Rights go in as a one-element list only when the user holds one; otherwise null.
        VoDDetailFragment.checkMovieRights(context, item, right ? Arrays.asList(userRight) : null, adapter);
        return adapter.buttons;
    }

    @Test
    public void freeItemPlays() {
        // A catch-up item with a right valid for 30 days plays.
        assertEquals(Arrays.asList(ButtonType.PLAY_VOD, ButtonType.ADD_TO_MY_LIST, ButtonType.SHARE),
                buttonsFor(CommercializationType.CATCHUP, true, 30 * DAY));
    }

    @Test
    public void rentedItemPlaysUntilTheRentalExpires() {
        // A rental valid one more day plays first; once it expired a day ago, PLAY_VOD is gone and
        // only list and share remain.
        assertEquals(ButtonType.PLAY_VOD, buttonsFor(CommercializationType.TVOD, true, DAY).get(0));
        assertEquals(Arrays.asList(ButtonType.ADD_TO_MY_LIST, ButtonType.SHARE),
                buttonsFor(CommercializationType.TVOD, true, -DAY));
    }

    @Test
    public void subscriptionItemWithoutRightOffersTheSubscription() {
        assertEquals(Arrays.asList(ButtonType.SUBSCRIPTION, ButtonType.ADD_TO_MY_LIST, ButtonType.SHARE),
                buttonsFor(CommercializationType.SVOD, false, 0));
        // The check must have called onValue with 3, which Listener records as "count 3".
        assertTrue(labels.contains("count 3"));
    }

    private List<ButtonType> episodeButtons(String commercialization) {
        // An episode, id 21, of a series item, checked with null rights, so it has none.
        final SimpleItem series = new SimpleItem();
        series.movieType = MovieType.SERIES.value();
        final ItaasEpisode episode = new ItaasEpisode();
        episode.id = 21;
        episode.commercializationType = commercialization;
        adapter.item = series;
        adapter.episode = episode;
        VoDDetailFragment.checkEpisodeRights(context, episode, null, adapter);
        return adapter.buttons;
    }

    @Test
    public void episodeWithoutRightIsSubscribedOrRentedUnlessRentingIsBlocked() throws Exception {
        // Signs in again and keeps the returned session, whose blockTVEnabled flag the test turns
        // on further down.
        final GvpSession session = SignedIn.session(context);
        assertEquals(Arrays.asList(ButtonType.SUBSCRIPTION, ButtonType.FOLLOW, ButtonType.SHARE), episodeButtons("SVOD"));
        assertEquals(Arrays.asList(ButtonType.RENT, ButtonType.FOLLOW, ButtonType.SHARE), episodeButtons("TVOD"));

        session.blockTVEnabled = true;
        // With renting blocked, a TVOD episode loses RENT entirely rather than showing it
        // disabled.
        assertEquals(Arrays.asList(ButtonType.FOLLOW, ButtonType.SHARE), episodeButtons("TVOD"));
        // The check reported the block through onRecordingCancelled, which Listener records as
        // "renting blocked".
        assertTrue(labels.contains("renting blocked"));
    }

    /** Stands for the detail screen. */
    private final class Listener implements PurchaseListener, RecordingListener, IntCallback {
        /**
         * Records the count the adapter reports, as "count " plus the number.
         */
        @Override public void onValue(int count) { labels.add("count " + count); }
        @Override public void onStart() { }
        @Override public void onMediaSelected(CatalogItem catalogItem, MediaType type) { }
        @Override public void onPricingSelected(PricingModel pricingModel, PaymentType paymentType) { }
        @Override public void onItemSelected(SimpleItem item) { }
        @Override public void onTaggedItemSelected(TagType tagType, SimpleItem item) { }
        @Override public void onItemPurchased(CatalogItem catalogItem) { }
        @Override public void onItemRemoved(SimpleItem simpleItem) { }
        @Override public void onTaggedItemRemoved(TagType tagType, SimpleItem item) { }
        @Override public void onItemCancelled(CatalogItem catalogItem) { }
        @Override public void onEpisodeSelected(ItaasEpisode episode) { }
        @Override public void onRecordingRequested(CatalogItem catalogItem, boolean all, boolean history) { }
        /**
         * The only recording hook with an effect; the episode check calls it when renting is
         * blocked.
         */
        @Override public void onRecordingCancelled() { labels.add("renting blocked"); }
        @Override public void onRecordingStarted() { }
        @Override public void onRecordingFinished() { }
    }
}
