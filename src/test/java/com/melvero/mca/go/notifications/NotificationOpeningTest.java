/*
 * Signs in a registered device before each test and subscribes the test to EventBus, so
 * VoDItemEvents posted when a notification opens content are collected in opened. receive runs the
 * push service with a message bundle, then sets the clicked preference that stands for the user's
 * tap. receiveAndTap also runs NotificationProcessor on an empty intent, as the launcher does. The
 * tests check a live programme opening over Home, a movie opening only once, and an unknown type
 * setting the open-home flag, which reading it also clears.
 */
package com.melvero.mca.go.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melvero.mca.go.detail.fragments.LiveDetailFragment;
import com.melvero.mca.go.events.model.VoDItemEvent;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.home.fragments.HomeFragment;
import com.melvero.mca.go.notifications.gcm.PushListenerService;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.SimpleItem;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A push message is kept until the user taps it; then the content it names opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationOpeningTest {

    /**
     * The application whose preferences, permissions and started activities the tests use.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Events in the order they arrived; tests read the first one and the count.
     */
    private final List<VoDItemEvent> opened = new ArrayList<>();
    /** A field, because the client holds waiting callbacks weakly. */
    private SessionCallback signIn;
    /**
     * Set by the sign-in callback; setUp waits until it is not null.
     */
    private GvpSession session;

    /**
     * Only called while the test is registered, that is between setUp and tearDown.
     */
    @Subscribe
    public void onEvent(VoDItemEvent event) {
        opened.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // The device id of a registered device, so the trusted sign-in succeeds.
        app.getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-ana-tablet").commit();
        TestBackend.connect(app);
        // Cleared before the sign-in, so the callback below receives a fresh session.
        GVPClient.setSession(null);
        signIn = new SessionCallback() {
            @Override public void onNewSession(GvpSession newSession) { session = newSession; }
            // A refused sign-in fails the test at once instead of leaving await to wait.
            @Override public void onSessionRequestFailure(ApiException exception) { throw new AssertionError(exception); }
        };
        GVPClient.signInTrustedDevice(app, signIn);
        TestBackend.await(() -> session != null);
        // Registered after the sign-in, so only events from the test's own taps are collected.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared by the whole process; without this, the instance would keep
        // collecting events during later tests.
        EventBus.getDefault().unregister(this);
    }

    /** What the launcher activity does with the tap: the click is recorded, then the intent read. */
    private void receiveAndTap(String notificationId, String type, String id) {
        receive(notificationId, type, id);
        // The intent is empty and the third argument is null, so the processor acts on the kept
        // message and the clicked flag alone.
        NotificationProcessor.processNotificationIntent(new Intent(), app, null);
    }

    /** The message kept, and its tap recorded. */
    private void receive(String notificationId, String type, String id) {
        Bundle data = new Bundle();
        data.putString("notification_id", notificationId);
        data.putString("type", type);
        data.putString("id", id);
        data.putString("message", "Estreia");
        // startCommand delivers the bundle to the push service, which keeps the message.
        Robolectric.buildService(PushListenerService.class, new Intent().putExtras(data)).create().startCommand(0, 1);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_clicked", true).commit();
    }

    /** A programme of the local guide opens over Home, which the tap starts. */
    @Test
    public void aProgrammeNotificationShowsItsDetailOverHome() throws Exception {
        // The programme id 103 is the id the notification below names.
        LiveSchedule programme = new LiveSchedule(103);
        programme.channelId = 1;
        programme.name = "Jornal da Tarde";
        // The programme started a minute before server time and lasts an hour, so it is on air
        // when Home opens.
        programme.startTime = GVPConfiguration.getServerTime() - 60;
        programme.endTime = programme.startTime + 3600;
        ChannelDatabase guide = new ChannelDatabase(app);
        // Stored under channel 1, the channel set on the programme.
        guide.storePrograms(Collections.singletonList(programme), 1);
        guide.notifyChanges();
        // No tap is processed here; Home must find the kept message itself when it starts.
        receive("n3", "6", "103");
        // Granted before Home starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("login", true)).setup().get();
        // Runs the fragment transactions Home posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The programme's detail fills the content frame, and the fragment tagged "HOME" stays
        // underneath it.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.content_fragment) instanceof LiveDetailFragment);
        assertTrue(home.getFragmentManager().findFragmentByTag("HOME") instanceof HomeFragment);
    }

    @Test
    public void aMovieNotificationOpensThatMovieOnce() throws Exception {
        receiveAndTap("n1", "1", "101");
        // The event is posted asynchronously, so the test waits for it.
        TestBackend.await(() -> !opened.isEmpty());
        assertEquals(101, ((SimpleItem) opened.get(0).item).id);
        // Content that opened does not also set the open-home flag.
        assertFalse(NotificationProcessor.consumeOpenHomeFlag(app));

        // A second processing must post no second event, because the message was already used up.
        NotificationProcessor.processNotificationIntent(new Intent(), app, null);
        assertEquals(1, opened.size());
    }

    @Test
    public void aNotificationOfNoKnownContentOpensHome() {
        receiveAndTap("n2", "9", "7");
        // An unknown type sets the flag; reading it clears it, so the second read is false.
        assertTrue(NotificationProcessor.consumeOpenHomeFlag(app));
        assertFalse(NotificationProcessor.consumeOpenHomeFlag(app));
    }
}
