/*
 * Signs in as a trusted device against the test backend and waits for the session. It then stores
 * two channels in the EpgSync database and asks updateSchedules for channel 1 only, over a window
 * around server time. Finally it polls until a current schedule for that channel appears.
 */
package com.melvero.mca.gvpclient.epg;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * A guide time slot fetches the schedules of the asked stored channels from the backend and
 * stores them.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeSlotScheduleTest {

    /**
     * A field rather than a local, so the callback stays strongly reachable until the test ends.
     */
    private SessionCallback signIn;

    /**
     * Builds a bare channel with only id and name; for example, channel(2) is named "ch2".
     */
    private static LiveChannel channel(long id) {
        LiveChannel channel = new LiveChannel();
        channel.id = id;
        channel.name = "ch" + id;
        return channel;
    }

    @Test
    public void slotOfTheAskedChannelsIsStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Written before connecting and signing in, so the trusted-device sign-in goes out under
        // this device id.
        context.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE).edit().putString("did", "dev-ana-tablet").commit();
        TestBackend.connect(context);
        // A one-slot array lets the anonymous callback hand the session out; it stays null until
        // onNewSession runs.
        final GvpSession[] session = new GvpSession[1];
        // the client holds waiting callbacks weakly: the test keeps its own
        GVPClient.signInTrustedDevice(context, signIn = new SessionCallback() {
            @Override
            public void onNewSession(GvpSession newSession) {
                session[0] = newSession;
            }

            // A refused sign-in is ignored, so session[0] stays null and the await below does not
            // end on it.
            @Override
            public void onSessionRequestFailure(ApiException exception) {
            }
        });
        TestBackend.await(() -> session[0] != null);

        final ChannelDatabase db = EpgSync.getInstance(context).getDatabase();
        // Both channels are stored first, because a slot covers only stored channels; 0 is passed
        // as given.
        db.storeChannels(Arrays.asList(channel(1), channel(2)), 0);
        // The window runs from one hour before server time to one hour after. For example, now =
        // 10000 gives 6400 to 13600, so a programme on air now falls inside it.
        long now = GVPConfiguration.getServerTime();
        EpgSync.getInstance(context).updateSchedules(Collections.singletonList(1L), 100, now - 3600, now + 3600,
                "com.melvero.mca.gvpclient.request.epg.schedules");

        // The schedule is written asynchronously, so the test polls the database instead of
        // reading it at once.
        TestBackend.await(() -> db.getCurrentSchedule(1) != null);
        assertEquals("Jornal da Tarde", db.getCurrentSchedule(1).name);
        // Channel 2 was stored but not asked for, so the slot must not have fetched a schedule for
        // it.
        assertNull(db.getCurrentSchedule(2));
    }
}
