/*
 * Robolectric tests for VoDPlayerFragment. Some tests set fields on a detached fragment and call
 * single steps: the parental PIN check, or a resume seek observed through a FakeEngine installed
 * in a MediaPlayerController. Others attach the player to an activity, or open it from the detail
 * screen's trailer button, and wait on TestBackend for the backend's answers. Errors reach the
 * test as PlaybackErrorEvent posts on the default EventBus, kept by an ErrorCollector, and
 * MediaEvent posts are caught by the test class itself. tearDown unregisters the test, the
 * collector and the attached player, because the player stays attached after a test.
 */
package com.melvero.mca.go.player.fragments.vod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.detail.actions.ButtonType;
import com.melvero.mca.go.detail.actions.DetailButtonsAdapter;
import com.melvero.mca.go.detail.fragments.VoDDetailFragment;
import com.melvero.mca.go.events.model.MediaEvent;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.player.events.bus.common.PlaybackErrorEvent;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Distributor;
import com.melvero.mca.gvpclient.model.Media;
import com.melvero.mca.gvpclient.model.MediaUrl;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.playback.drm.DrmManager;
import com.melvero.mca.player.FakeEngine;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.player.NoOpDrmListener;
import com.melvero.mca.track.type.PlayerError;

import gt.movistar.go.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoDPlayerFragmentTest {

    /** The last message the activity was given to show. */
    public static final class ErrorCollector {
        /**
         * Null until an error arrives. Each later event overwrites the earlier message.
         */
        String message;

        @Subscribe
        public void onError(PlaybackErrorEvent event) {
            message = event.message;
        }
    }

    /**
     * Registered only by attachedPlayer and the trailer test, after the player's own setup.
     */
    private final ErrorCollector errors = new ErrorCollector();
    /**
     * A plain Activity, built afresh for each test because JUnit creates a new test instance per
     * test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    /**
     * The player whose registration tearDown undoes. It is set by attachedPlayer and by the
     * rated-12 step of the PIN test.
     */
    private VoDPlayerFragment attached;
    /**
     * The last MediaEvent seen. It is filled in only after a test registers this class.
     */
    private MediaEvent played;

    @Subscribe
    public void onPlay(MediaEvent event) {
        played = event;
    }

    /** The player is left attached: only a BaseActivity, the app's host, may destroy it. */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(errors);
        // Null when a test attached no player or unregistered its own.
        if (attached != null) {
            EventBus.getDefault().unregister(attached);
        }
    }

    /**
     * Movie 5 with a non-null distributor and age rating, so the rating check reads `rating` as
     * the age rating's id.
     */
    private static CatalogItem item(long rating) {
        CatalogItem item = new CatalogItem();
        item.id = 5;
        item.title = "Movie";
        item.movieType = MovieType.MOVIE;
        item.distributor = new Distributor();
        item.ageRating = new AgeRating();
        item.ageRating.id = rating;
        return item;
    }

    private static User user(int minimumAgeRating) {
        User user = new User();
        user.minimumAgeRating = minimumAgeRating;
        return user;
    }

    /** Movie 101 of the backend's data, its media URL known from an earlier playback. */
    private static CatalogItem playedMovie() {
        // Id 101 with a single HD PlayReady smooth-streaming media whose URL is already set.
        CatalogItem movie = item(0);
        movie.id = 101;
        movie.qualities = QualityType.HD.value();
        Media media = new Media();
        media.type = MediaType.MOVIE.value();
        media.quality = QualityType.HD.value();
        media.drm = DrmType.PLAYREADY.value();
        media.playType = PlayType.SS.value();
        media.mediaUrl = new MediaUrl();
        media.mediaUrl.url = "http://cdn.example/101.ism/manifest";
        movie.medias = Arrays.asList(media);
        return movie;
    }

    /** The resume data of movie 101 as the backend answers it now. */
    private static String savedResume(GvpSession session) {
        // Reads the resume data straight from the backend over HTTP with the session's token. The
        // "\\A" delimiter makes Scanner return the whole body as one token.
        try (InputStream in = new URL(TestBackend.server().getBaseUrl() + "/api/Vod/ResumeData?contentId=101&token="
                + session.token.token).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            // An IOException is rethrown unchecked, so the helper can be called from an await
            // lambda.
            throw new AssertionError(e);
        }
    }

    private VoDPlayerFragment attachedPlayer() {
        attached = VoDPlayerFragment.newInstance(item(0), MediaType.MOVIE, "track", "ux");
        // commitNow attaches synchronously, so the player is set up before the error collector is
        // registered.
        activity.getFragmentManager().beginTransaction().add(attached, "vod").commitNow();
        EventBus.getDefault().register(errors);
        return attached;
    }

    @Test
    public void parentalPinIsAskedOnlyAboveTheUsersRating() {
        VoDPlayerFragment fragment = new VoDPlayerFragment();
        // A user limit of 12 against ratings 16, 12 and 18. The PIN is asked only when the rating
        // is above a non-zero limit. Equal ratings and a limit of 0 pass.
        fragment.user = user(12);
        fragment.catalogItem = item(16);
        assertTrue(fragment.isPinRequired());
        fragment.catalogItem = item(12);
        assertFalse(fragment.isPinRequired());
        fragment.user = user(0);
        fragment.catalogItem = item(18);
        assertFalse(fragment.isPinRequired());
    }

    @Test
    public void playbackSeeksToTheSavedPositionOnceRightsAreIn() {
        VoDPlayerFragment fragment = new VoDPlayerFragment();
        ResumeData saved = new ResumeData();
        saved.time = 90;
        // The resume data is handed over before any controller exists. It is kept and applied only
        // when the rights are acquired.
        fragment.playWithResumeData(saved);
        fragment.playerController = new MediaPlayerController(activity, new NoOpDrmListener(), -1, -1, -1L);
        // The fake engine records each call as a string, for example "seekTo[90000]".
        FakeEngine engine = FakeEngine.install(fragment.playerController);

        fragment.onRightsAcquired();
        // A saved time of 90 becomes a seek to 90000, so the time is scaled by 1000 into the
        // engine's unit.
        assertTrue(engine.calls.contains("seekTo[90000]"));
    }

    /**
     * The position saved with each heartbeat while a movie plays is where it starts when it
     * plays again (after an error).
     */
    @Test
    public void positionSavedWhilePlayingIsResumedWhenPlayingAgain() throws Exception {
        GvpSession session = SignedIn.session(activity);
        VoDPlayerFragment fragment = new VoDPlayerFragment();
        fragment.catalogItem = playedMovie();
        fragment.mediaType = MediaType.MOVIE;
        // With the heartbeat on, completeSetup's heartbeat saves the engine's position to the
        // backend.
        fragment.heartbeatActive = true;
        fragment.playerController = new MediaPlayerController(activity, new NoOpDrmListener(), -1, -1, -1L);
        FakeEngine engine = FakeEngine.install(fragment.playerController);
        // 754000 is stored by the backend as Time 754, as the wait below checks.
        engine.position = 754000L;

        fragment.completeSetup(session);
        TestBackend.await(() -> savedResume(session).contains("\"Time\":754"));
        // Fetches the movie again, which reads the saved resume data back from the backend.
        fragment.playOnGetMovie(session);
        // The resume position arrives asynchronously, so seeking before it is set would find
        // nothing to seek to.
        TestBackend.await(() -> fragment.resumePositionMs > 0);
        fragment.onRightsAcquired();
        assertTrue(engine.calls.contains("seekTo[754000]"));
    }

    /**
     * The detail's trailer button opens the app's player on the movie's trailer, whose media
     * URL it asks for and plays, up to the DRM setup that this rooted host refuses.
     */
    @Test
    public void trailerButtonPlaysTheTrailersMedia() throws Exception {
        Activity host = SignedIn.home();
        // the permission the app asks for before playing, granted as a user does
        shadowOf(host.getApplication()).grantPermissions("android.permission.BLUETOOTH_ADMIN");
        VoDDetailFragment detail = VoDDetailFragment.newInstance(CatalogItemType.MOVIE.value(), 101, null, "track", "ux");
        host.getFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        RecyclerView buttons = (RecyclerView) detail.getView().findViewById(R.id.list_detail_buttons);
        DetailButtonsAdapter adapter = (DetailButtonsAdapter) buttons.getAdapter();
        // The detail's buttons come from the backend, so this waits until the trailer button is
        // among them.
        TestBackend.await(() -> adapter.buttons != null && adapter.buttons.contains(ButtonType.PLAY_TRAILER));
        // Idles the looper so the RecyclerView lays out the view holder that the click below
        // needs.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        EventBus.getDefault().register(errors);
        // the player is caught as it is added: the host closes it on the error, at times within one run of the looper
        final VoDPlayerFragment[] player = new VoDPlayerFragment[1];
        // Passing false watches only this manager's own fragments, not nested ones.
        host.getFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager manager, Fragment fragment, Context context) {
                if ("PLAY_VOD".equals(fragment.getTag())) {
                    player[0] = (VoDPlayerFragment) fragment;
                }
            }
        }, false);

        // Clicks the trailer button's layout at the trailer's index in the adapter's list.
        buttons.findViewHolderForAdapterPosition(adapter.buttons.indexOf(ButtonType.PLAY_TRAILER)).itemView
                .findViewById(R.id.detail_button_layout).performClick();
        // The MediaEvent is already here when the click returns, and it names the trailer media
        // type.
        assertEquals(MediaType.TRAILER, played.mediaType);
        TestBackend.await(() -> errors.message != null);
        // The trailer's playable media URL is the one the backend gave, read from the player
        // caught while it was being attached.
        assertEquals(TestBackend.server().getBaseUrl() + "/media/602.ism/manifest",
                player[0].catalogItem.getPlayableMedias(MediaType.TRAILER).get(0).getUrl());
        assertEquals(host.getString(R.string.player_incompatible_drm_rooted_ui), errors.message);
    }

    /**
     * Each player gets its own tag, "vod" plus the movie id, so two players can be attached to the
     * same activity.
     */
    private VoDPlayerFragment player(long movie) {
        CatalogItem item = item(0);
        item.id = movie;
        VoDPlayerFragment player = VoDPlayerFragment.newInstance(item, MediaType.MOVIE, "track", "ux");
        activity.getFragmentManager().beginTransaction().add(player, "vod" + movie).commitNow();
        return player;
    }

    /**
     * The player takes the movie's rating from the backend's detail: ana (limit 14) is asked for
     * the parental PIN for movie 102 (rated 16); 101 (rated 12) goes on to its media URL.
     */
    @Test
    public void theParentalPinIsAskedForAMovieRatedAboveTheUsersLimit() throws Exception {
        SignedIn.session(activity);
        VoDPlayerFragment rated16 = player(102);
        // The movie's rating comes from the backend's detail, so the PIN dialog appears
        // asynchronously.
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.player_pin_dialog_title), shadowOf(pin).getTitle().toString());
        // The rated-16 player is not tracked in `attached`, so it is unregistered here.
        EventBus.getDefault().unregister(rated16);

        // Also recorded in `attached`, so tearDown unregisters it.
        VoDPlayerFragment rated12 = attached = player(101);
        TestBackend.await(() -> !rated12.catalogItem.getPlayableMedias(MediaType.MOVIE).isEmpty()
                && rated12.catalogItem.getPlayableMedias(MediaType.MOVIE).get(0).getUrl() != null);
        // Still the rated-16 dialog, so movie 101 opened no PIN dialog.
        assertSame(pin, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void heartbeatRefusedByTheBackendEndsPlayback() {
        VoDPlayerFragment fragment = attachedPlayer();
        fragment.heartbeatActive = true;

        // A FALSE heartbeat answer must stop the heartbeat and post the kick-out message.
        new HeartbeatCallback(fragment).onGvpRequestSuccess(Boolean.FALSE);

        assertFalse(fragment.heartbeatActive);
        assertEquals(activity.getString(R.string.player_error_heartbeat_kickout), errors.message);
    }

    @Test
    public void refusedRightsReachTheUserAsTheDrmStatusMessage() {
        VoDPlayerFragment fragment = attachedPlayer();
        DrmManager.getInstance(activity).initDrmAsync(activity, null);

        // Reports a PlayReady license error with the "refused" detail.
        fragment.playbackCallbacks.onPlayerError(PlayerError.ERRORPLAYREADY, "LICENSE_SERVER_ERROR", true, "refused");

        // the root check stays on and this host has su on its PATH
        assertEquals(activity.getString(R.string.player_incompatible_drm_rooted_ui), errors.message);
    }
}
