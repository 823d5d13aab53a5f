package com.melvero.mca.go.player.fragments.vod;

import android.app.Activity;

import com.melvero.mca.go.common.catalog.CatalogItem;
import com.melvero.mca.go.player.events.bus.common.PlaybackErrorEvent;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.Distributor;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VoDPlayerFragmentTest {

    /** The last message the activity was given to show. */
    public static final class ErrorCollector {
        String message;

        @Subscribe
        public void onError(PlaybackErrorEvent event) {
            message = event.message;
        }
    }

    private final ErrorCollector errors = new ErrorCollector();
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private VoDPlayerFragment attached;

    /** The player is left attached: only a BaseActivity, the app's host, may destroy it. */
    @After
    public void tearDown() {
        if (attached != null) {
            EventBus.getDefault().unregister(attached);
            EventBus.getDefault().unregister(errors);
        }
    }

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

    private VoDPlayerFragment attachedPlayer() {
        attached = VoDPlayerFragment.newInstance(item(0), MediaType.MOVIE, "track", "ux");
        activity.getFragmentManager().beginTransaction().add(attached, "vod").commitNow();
        EventBus.getDefault().register(errors);
        return attached;
    }

    @Test
    public void parentalPinIsAskedOnlyAboveTheUsersRating() {
        VoDPlayerFragment fragment = new VoDPlayerFragment();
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
        fragment.playWithResumeData(saved);
        fragment.playerController = new MediaPlayerController(activity, new NoOpDrmListener(), -1, -1, -1L);
        FakeEngine engine = FakeEngine.install(fragment.playerController);

        fragment.onRightsAcquired();
        assertTrue(engine.calls.contains("seekTo[90000]"));
    }

    @Test
    public void heartbeatRefusedByTheBackendEndsPlayback() {
        VoDPlayerFragment fragment = attachedPlayer();
        fragment.heartbeatActive = true;

        new HeartbeatCallback(fragment).onGvpRequestSuccess(Boolean.FALSE);

        assertFalse(fragment.heartbeatActive);
        assertEquals(activity.getString(R.string.player_error_heartbeat_kickout), errors.message);
    }

    @Test
    public void refusedRightsReachTheUserAsTheProtectedContentError() {
        VoDPlayerFragment fragment = attachedPlayer();

        new VodPlaybackCallbacks(fragment).onPlayerError(PlayerError.ERRORPLAYREADY, "LICENSE_SERVER_ERROR", true, "refused");

        assertEquals(activity.getString(R.string.player_incompatible_drm_ui), errors.message);
    }
}
