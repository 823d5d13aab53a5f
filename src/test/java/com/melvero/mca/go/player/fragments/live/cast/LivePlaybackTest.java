/*
 * Robolectric tests for the live player fragment. Each test builds a Host activity, seeds a
 * ChannelDatabase with channels, stream rows and programmes, and attaches a LivePlayerFragment
 * synchronously. It then drives the player through PlayerCommands, LiveTimeline,
 * LivePlayerController or a heartbeat listener, and checks the cast-mode presenter's state, the
 * bottom bar's views, the dialogs shown or the events counted. The player and the test's helpers
 * subscribe to the process-wide default EventBus. Each test's subscribers are collected in
 * `registered` and unregistered in tearDown so they never receive a later test's posts. The first
 * test unregisters its own subscribers at its end instead.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.events.model.LoginRequestEvent;
import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.player.controllers.live.LivePlayerController;
import com.melvero.mca.go.player.controller.command.PlayerCommands;
import com.melvero.mca.go.player.events.HeartBeatKickOutEvent;
import com.melvero.mca.go.player.fragments.live.LivePlayerFragment;
import com.melvero.mca.go.player.util.LiveTimeline;
import com.melvero.mca.go.preferences.network.NetworkPreferences;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.database.EPGDBProvider;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric, so the Activity, fragment, preferences, connectivity service and dialogs
 * are real Android classes on the JVM, and the main looper is driven by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {

    /** The player's host takes the session failures, as the app's activities do. */
    public static final class Host extends Activity implements SessionCallback {
        /**
         * Both session callbacks do nothing, so a session created or refused while a player runs
         * leaves the host activity unchanged.
         */
        @Override
        public void onNewSession(GvpSession session) {
        }

        @Override
        public void onSessionRequestFailure(ApiException exception) {
        }
    }

    /**
     * Counts HeartBeatKickOutEvent posts on the default EventBus. The heartbeat test registers it
     * and asserts on the count.
     */
    public static final class KickOuts {
        /**
         * Starts at 0, and each delivered kick-out adds one.
         */
        int count;

        @Subscribe
        public void onKickOut(HeartBeatKickOutEvent event) {
            count++;
        }
    }

    /** The host's answer to a time-shift request: the catch-up terms are accepted. */
    public static final class TermsAccepted {
        @Subscribe
        public void onRequest(LoginRequestEvent event) {
            // With no thread mode given, EventBus calls this on the posting thread, so the flag is
            // posted while the request event is still being delivered.
            AgreementState.postFlag(true);
        }
    }

    /**
     * Subscribers registered during the current test, in order. tearDown unregisters each one so
     * no stale player or helper stays on the shared bus.
     */
    private final List<Object> registered = new ArrayList<Object>();

    @After
    public void tearDown() {
        for (Object subscriber : registered) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Registers and records in one step. A subscriber registered straight on EventBus instead is
     * left registered after the test.
     */
    private void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
        registered.add(subscriber);
    }

    /**
     * Builds a playable channel whose name and call letter come from the id. For example, id 2
     * gives "ch2" and "C2".
     */
    private static LiveChannel channel(long id) {
        LiveChannel channel = new LiveChannel();
        channel.id = id;
        channel.name = "ch" + id;
        channel.callLetter = "C" + id;
        channel.isPlayback = true;
        return channel;
    }

    /**
     * Inserts one stream row through the EPG provider's stream URI.
     */
    private static void addStream(ChannelDatabase db, long channelId, String url) {
        ContentValues values = new ContentValues();
        // The row id is 10 plus the channel id, so channel 1 gets row 11 and channel 2 gets row
        // 12, and rows never collide when several channels are seeded.
        values.put("_id", 10 + channelId);
        values.put("channel_id", channelId);
        values.put("url", url);
        values.put("quality", 1);
        values.put("type", 0);
        // The same version 100 that the tests pass to storeChannels and storePrograms.
        values.put("epg_version", 100L);
        db.insert(Uri.parse("content://" + EPGDBProvider.authority + "/stream"), values);
    }

    /**
     * Going to the next channel of the list plays that channel with its own stream.
     */
    @Test
    public void switchToTheNextChannelPlaysItsStream() {
        Activity activity = Robolectric.buildActivity(Host.class).create().get();
        ChannelDatabase db = new ChannelDatabase(activity);
        // Two channels, each given its own URL below, so a player that kept channel 1's stream
        // would fail the URL check.
        db.storeChannels(Arrays.asList(channel(1), channel(2)), 100);
        addStream(db, 1, "http://cdn.example/one.m3u8");
        addStream(db, 2, "http://cdn.example/two.m3u8");
        // Opens channel 1 with 0 as the last argument, where the restart test passes a programme's
        // start time.
        LivePlayerFragment fragment = LivePlayerFragment.newInstance(1, "track", "ux", 0);
        // commitNow runs the attach synchronously, so fragment.controller and channelSelector are
        // ready when the next lines read them.
        activity.getFragmentManager().beginTransaction().add(fragment, "live").commitNow();
        fragment.channelSelector.setChannels(Arrays.asList(db.getChannel(1), db.getChannel(2)));
        fragment.channelSelector.selectChannel(1);

        // Plays whatever entry the selector gives as next after the selection made just above.
        PlayerCommands.playChannel(fragment.channelSelector.nextChannel());

        LivePlayerPresenter presenter = fragment.controller.castMode;
        assertEquals(2, presenter.viewState.getChannelId());
        List<String> urls = new ArrayList<String>();
        // Collects the URLs of every playable video. Only channel 2's single stream may remain,
        // with nothing of channel 1 left over.
        for (Video video : presenter.playableVideos) {
            urls.add(video.getUrl());
        }
        assertEquals(Arrays.asList("http://cdn.example/two.m3u8"), urls);
        // The selector's adapter must follow the switch as well, not only the presenter.
        assertEquals(2, fragment.channelSelector.getChannelAdapter().getSelectedChannel().id);
        // Left attached (only a BaseActivity, the app's host, may destroy it), so unregistered here.
        for (Object subscriber : Arrays.asList(fragment, fragment.controller, presenter, fragment.controller.localMode)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * RESTART on the detail of the programme on now opens the player at the programme's
     * start; the player plays the restart URL that the backend gives for that programme.
     */
    @Test
    public void restartPlaysTheProgrammeFromItsStart() throws Exception {
        Activity activity = Robolectric.buildActivity(Host.class).create().get();
        // Signs in and marks the advanced agreement as accepted on the session before the player
        // opens.
        SignedIn.session(activity).advancedAgreementAccepted = true;
        register(new TermsAccepted());
        ChannelDatabase db = new ChannelDatabase(activity);
        LiveChannel channel = channel(1);
        // Only a channel with start-over enabled has a programme that can be restarted.
        channel.isStartOver = true;
        db.storeChannels(Arrays.asList(channel), 100);
        addStream(db, 1, "http://cdn.example/one.m3u8");
        LiveSchedule programme = new LiveSchedule();
        programme.id = 103;
        programme.channelId = 1;
        programme.name = "Jornal da Tarde";
        // The programme began 600 units of LiveTimeline.now() ago and ends 3600 after its start,
        // so it is on now.
        programme.startTime = LiveTimeline.now() - 600;
        programme.endTime = programme.startTime + 3600;
        db.storePrograms(Arrays.asList(programme), 100);
        db.refresh();

        // opened as the app's activity opens it for the RESTART button's request
        LivePlayerFragment fragment = LivePlayerFragment.newInstance(1, "track", "ux", programme.startTime);
        activity.getFragmentManager().beginTransaction().add(fragment, "live").commitNow();
        LivePlayerPresenter presenter = fragment.controller.castMode;
        // The player registered these four itself, so they are only recorded here for tearDown to
        // unregister.
        registered.addAll(Arrays.asList(fragment, fragment.controller, presenter, fragment.controller.localMode));

        // The restart URL comes from the backend asynchronously, so this waits until the presenter
        // has received it.
        TestBackend.await(() -> !presenter.fabrixVideos.isEmpty());
        // The start time appears twice in the expected URL. For example, a start of 1000 gives the
        // base URL plus "/media/restart/1000/1000.ism/manifest".
        assertEquals(TestBackend.server().getBaseUrl() + "/media/restart/" + programme.startTime + "/" + programme.startTime + ".ism/manifest",
                presenter.fabrixVideos.get(0).getUrl());
        // The playable list must be the same list object as the fabrix videos, not a copy and not
        // the channel's plain stream.
        assertSame(presenter.fabrixVideos, presenter.playableVideos);
    }

    /**
     * After a channel with no programme on now, the bottom bar shows again the start and end
     * times of the programme on the next channel, once the minute's tick has found it.
     */
    @Test
    public void programmeTimesShowAgainAfterAChannelWithNoProgramme() {
        Activity activity = Robolectric.buildActivity(Host.class).create().get();
        ChannelDatabase db = new ChannelDatabase(activity);
        db.storeChannels(Arrays.asList(channel(1), channel(2)), 100);
        LiveSchedule programme = new LiveSchedule();
        programme.id = 103;
        // Only channel 2 has a programme. Channel 1 has none.
        programme.channelId = 2;
        programme.startTime = LiveTimeline.now() - 600;
        programme.endTime = programme.startTime + 3600;
        db.storePrograms(Arrays.asList(programme), 100);
        db.refresh();
        // Opens channel 1 live, with no start time.
        LivePlayerFragment fragment = LivePlayerFragment.newInstance(1, "track", "ux", 0);
        activity.getFragmentManager().beginTransaction().add(fragment, "live").commitNow();
        LivePlayerPresenter presenter = fragment.controller.castMode;
        registered.addAll(Arrays.asList(fragment, fragment.controller, presenter, fragment.controller.localMode));
        // The start-time label, whose visibility is checked both before and after the switch.
        View startTime = fragment.getView().findViewById(R.id.player_controls_start_time_text);
        // the progress loop's step at live: channel 1 has no programme, so no times
        LiveTimeline.updateProgress(0, presenter.viewState, fragment);
        assertEquals(View.GONE, startTime.getVisibility());

        // channel 2: the progress loop moves to live, the minute's tick finds its programme
        PlayerCommands.playChannel(db.getChannel(2));
        // The first step after the switch, before the tick has looked up channel 2's programme.
        LiveTimeline.updateProgress(0, presenter.viewState, fragment);
        // The minute's tick is where the programme on now is looked up for the new channel.
        LivePlayerController.onTimeTick();
        // A further step is needed so the bar redraws with the programme the tick found.
        LiveTimeline.updateProgress(0, presenter.viewState, fragment);

        // The found programme is channel 2's programme, id 103.
        assertEquals(103, presenter.viewState.program.id);
        assertEquals(View.VISIBLE, startTime.getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.player_controls_end_time_text).getVisibility());
    }

    /**
     * With the mobile-data alert on, a channel on a mobile network plays only once the user
     * goes on in the dialog that asks first, and the player does not ask again.
     */
    @Test
    public void mobileDataAlertAsksOnceBeforePlaying() {
        Activity activity = Robolectric.buildActivity(Host.class).create().get();
        // commit writes the preference synchronously, so the fragment attached below reads the
        // alert as on.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(NetworkPreferences.KEY_MOBILE_DATA_ALERT, true).commit();
        // Reports a connected mobile network as the active one, which is the case the alert asks
        // about.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                        NetworkInfo.State.CONNECTED));
        ChannelDatabase db = new ChannelDatabase(activity);
        db.storeChannels(Arrays.asList(channel(1)), 100);
        addStream(db, 1, "http://cdn.example/one.m3u8");
        LivePlayerFragment fragment = LivePlayerFragment.newInstance(1, "track", "ux", 0);
        activity.getFragmentManager().beginTransaction().add(fragment, "live").commitNow();
        LivePlayerPresenter presenter = fragment.controller.castMode;
        registered.addAll(Arrays.asList(fragment, fragment.controller, presenter, fragment.controller.localMode));

        // The dialog is already showing after the attach, before any explicit play command.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.player_network_dialog_message), shadowOf(dialog).getMessage().toString());
        // Pressing the positive button lets playback go on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work, so the dismissal posted by the click takes effect
        // before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Plays the same channel again, still on mobile data.
        PlayerCommands.playChannel(db.getChannel(1));
        // The latest dialog is still the first one, so no second alert was created.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * The backend answering the live heartbeat with false stops the heartbeat and kicks the player
     * out.
     */
    @Test
    public void heartbeatRefusedByTheBackendKicksTheLivePlayerOut() {
        KickOuts kickOuts = new KickOuts();
        register(kickOuts);

        // A FALSE answer from the backend must post exactly one kick-out.
        new HeartbeatRequestListener(PlaybackOwner.getInstance()).onGvpRequestSuccess(Boolean.FALSE);

        assertEquals(1, kickOuts.count);
        // A TRUE answer on a new listener must not post another, so the count stays at 1.
        new HeartbeatRequestListener(PlaybackOwner.getInstance()).onGvpRequestSuccess(Boolean.TRUE);
        assertEquals(1, kickOuts.count);
    }
}
