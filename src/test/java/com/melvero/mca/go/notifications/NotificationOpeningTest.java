package com.melvero.mca.go.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.melvero.mca.go.events.model.VoDItemEvent;
import com.melvero.mca.go.notifications.gcm.PushListenerService;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.TestBackend;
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

import java.util.ArrayList;
import java.util.List;

/**
 * J42: a push message is kept until the user taps it; then the content it names opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationOpeningTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<VoDItemEvent> opened = new ArrayList<>();
    /** A field, because the client holds waiting callbacks weakly. */
    private SessionCallback signIn;
    private GvpSession session;

    @Subscribe
    public void onEvent(VoDItemEvent event) {
        opened.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app.getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-ana-tablet").commit();
        TestBackend.connect(app);
        GVPClient.setSession(null);
        signIn = new SessionCallback() {
            @Override public void onNewSession(GvpSession newSession) { session = newSession; }
            @Override public void onSessionRequestFailure(ApiException exception) { throw new AssertionError(exception); }
        };
        GVPClient.signInTrustedDevice(app, signIn);
        TestBackend.await(() -> session != null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** What the launcher activity does with the tap: the click is recorded, then the intent read. */
    private void receiveAndTap(String notificationId, String type, String id) {
        Bundle data = new Bundle();
        data.putString("notification_id", notificationId);
        data.putString("type", type);
        data.putString("id", id);
        data.putString("message", "Estreia");
        Robolectric.buildService(PushListenerService.class, new Intent().putExtras(data)).create().startCommand(0, 1);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_clicked", true).commit();
        NotificationProcessor.processNotificationIntent(new Intent(), app, null);
    }

    @Test
    public void aMovieNotificationOpensThatMovieOnce() throws Exception {
        receiveAndTap("n1", "1", "101");
        TestBackend.await(() -> !opened.isEmpty());
        assertEquals(101, ((SimpleItem) opened.get(0).item).id);
        assertFalse(NotificationProcessor.consumeOpenHomeFlag(app));

        NotificationProcessor.processNotificationIntent(new Intent(), app, null);
        assertEquals(1, opened.size());
    }

    @Test
    public void aNotificationOfNoKnownContentOpensHome() {
        receiveAndTap("n2", "9", "7");
        assertTrue(NotificationProcessor.consumeOpenHomeFlag(app));
        assertFalse(NotificationProcessor.consumeOpenHomeFlag(app));
    }
}
