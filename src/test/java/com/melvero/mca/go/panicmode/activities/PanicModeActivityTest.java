/*
 * Turns the panic switch on in the backend's key values and sets a live event id, then signs in a
 * registered device from the launcher. It checks that the next started activity is
 * PanicModeActivity and builds it from that intent. It waits for the event's cover, presses Play,
 * and checks the channel that the posted ScheduleEvent names and the name the live player shows.
 * switchOff resets both key values after each test.
 */
package com.melvero.mca.go.panicmode.activities;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvero.mca.go.events.model.ScheduleEvent;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PanicModeActivityTest {

    /**
     * The prefix of the switch's key-value paths; ACTIVATION and PID are added to it.
     */
    private static final String SWITCH = "keyValues/SPHANDROID/DEFAULTSETTINGS/PANIC_BUTTON_";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Records the channel of the last ScheduleEvent; it stays 0 until one arrives, which the wait
     * after Play relies on.
     */
    public static final class PlayRequests {
        long channelId;

        @Subscribe
        public void onPlay(ScheduleEvent event) {
            channelId = event.getChannelId();
        }
    }

    /**
     * Runs after each test, even a failed one, so later tests in this process find the switch off
     * and no event id.
     */
    @After
    public void switchOff() throws Exception {
        TestBackend.server().set(SWITCH + "ACTIVATION", false);
        TestBackend.server().set(SWITCH + "PID", null);
    }

    /**
     * With the key values' panic switch on, the trusted sign-in opens the panic screen, which
     * shows the configured live event's cover; Play opens the live player on its channel.
     */
    @Test
    public void signInWithPanicModeOnShowsTheLiveEventAndPlaysIt() throws Exception {
        BackendServer server = TestBackend.server();
        server.set(SWITCH + "ACTIVATION", true);
        // The id of the live event that the panic screen loads its cover from.
        server.set(SWITCH + "PID", "LSC202");
        GVPClient.setSession(null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_ADMIN);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_login_landing", true).commit();
        // The device id of a registered device, so the trusted sign-in succeeds.
        app.getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-ana-tablet").commit();
        TestBackend.connect(app);
        // The activity is only set up; the test follows the intent it starts, not the activity
        // itself.
        Robolectric.buildActivity(LoginActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();

        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PanicModeActivity.class.getName(), next.getComponent().getClassName());
        PanicModeActivity panic = Robolectric.buildActivity(PanicModeActivity.class, next).setup().get();
        View cover = panic.findViewById(R.id.layout_cover_editorial);
        // The cover becomes visible only once the live event has loaded.
        TestBackend.await(() -> cover.getVisibility() == View.VISIBLE);

        Button play = panic.findViewById(R.id.play_button_cover_editorial);
        assertEquals("Play", play.getText().toString());
        PlayRequests requests = new PlayRequests();
        // Registered before the click and unregistered in finally, so a failed wait does not leave
        // it on the shared bus.
        EventBus.getDefault().register(requests);
        try {
            play.performClick();
            TestBackend.await(() -> requests.channelId != 0);
        } finally {
            EventBus.getDefault().unregister(requests);
        }
        // The ScheduleEvent names channel 2.
        assertEquals(2, requests.channelId);
        // The live player is added under the tag "PLAY_LIVE".
        Fragment live = panic.getFragmentManager().findFragmentByTag("PLAY_LIVE");
        TextView channel = live.getView().findViewById(R.id.player_channel_name);
        // The channel name is filled in asynchronously, so the test waits until it is not empty.
        TestBackend.await(() -> channel.getText().length() > 0);
        assertEquals("Canal Esportes", channel.getText().toString());
    }
}
