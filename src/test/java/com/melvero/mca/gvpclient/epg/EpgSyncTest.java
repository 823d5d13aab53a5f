package com.melvero.mca.gvpclient.epg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melvero.mca.go.common.launcher.LiveChannelLauncher;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background EPG sync loads the channels, their streams and today's programmes from the
 * backend into the local guide, marks the signed-in user's channels as subscribed and tells its
 * end by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgSyncTest {

    private static boolean ended(Application app, String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction()) && intent.getSerializableExtra("EPGEvent") == FetchState.END) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void syncFillsTheGuideWithTheUsersChannels() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        SignedIn.session(app);
        EpgSync sync = EpgSync.getInstance(app);
        sync.startEpgSync(null);
        TestBackend.await(() -> ended(app, "com.melvero.mca.gvpclient.request.epg.liveschedules"));

        ChannelDatabase db = sync.getDatabase();
        // ana's subscription (SUB901) holds channels 1 and 2; channel 3 needs SUB902
        assertEquals(Arrays.asList(1L, 2L), db.getLiveChannelIds(true));
        assertEquals(LiveChannelMode.NON_SUBSCRIBED, db.getChannel(3).mode);
        // a phone keeps the streams of its quality (SD) or lower
        assertTrue(db.getStreams(1).get(0).url.endsWith("/media/lch1sd.ism/manifest"));
        assertEquals("Jornal da Tarde", db.getCurrentSchedule(1).name);
    }

    /** A sync whose sign-in the server refuses tells its listener, so the screen loads the stored guide. */
    @Test
    public void syncWhoseSignInIsRefusedReportsTheFailure() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        GvpSession session = SignedIn.session(app);
        // the session has expired, and the server does not know the device the app signs in as
        session.token.expiration = GVPConfiguration.getServerTime() - 1;
        app.getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-unregistered").commit();
        TestBackend.connect(app);
        final ApiException[] failure = new ApiException[1];
        EpgSync.getInstance(app).startEpgSync(new GvpRequestListener<List<Long>>() {
            @Override
            public void onGvpRequestFailure(ApiException exception) {
                failure[0] = exception;
            }
        });
        TestBackend.await(() -> failure[0] != null);

        assertEquals(20, failure[0].getCode());
    }

    /** Opening a channel with nothing on air now shows the unavailable dialog. */
    @Test
    public void openingAChannelWithNothingOnAirShowsTheUnavailableDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        SignedIn.session(activity);
        // channel 4 has no programme in the backend's guide
        LiveChannelLauncher.processLiveChannel(activity, 4, 0);
        TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(activity.getString(R.string.unavailable_info_one_line),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
