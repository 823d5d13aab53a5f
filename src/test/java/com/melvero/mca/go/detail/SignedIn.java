package com.melvero.mca.go.detail;

import android.content.Context;
import android.content.Intent;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Signs the app in against the backend replacement, as user ana on her registered device or as
 * another user of the data file.
 */
public final class SignedIn implements SessionCallback, ChannelCallback {

    /** Held here, because the client holds waiting callbacks weakly. */
    private static SignedIn pending;

    private GvpSession session;
    private boolean channelsLoaded;

    private SignedIn() {
    }

    public static GvpSession session(Context context) throws Exception {
        return session(context, null, null);
    }

    /** As session(), with the channels loaded, as Home has loaded them before a channel's screen opens. */
    public static GvpSession withChannels(Context context) throws Exception {
        GvpSession session = session(context);
        final SignedIn channels = new SignedIn();
        pending = channels;
        ChannelManager.getInstance(context).registerListener(channels);
        TestBackend.await(() -> channels.channelsLoaded);
        return session;
    }

    /** As the data file's user with the password; without one, as ana on her registered device. */
    private static GvpSession session(Context context, String user, String password) throws Exception {
        if (user == null) {
            context.getApplicationContext().getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-ana-tablet").commit();
        }
        TestBackend.connect(context);
        GVPClient.setSession(null);
        final SignedIn signIn = new SignedIn();
        pending = signIn;
        if (user == null) {
            GVPClient.signInTrustedDevice(context, signIn);
        } else {
            // no user data an earlier test of this process cached, as after a sign-out
            GVPClient.clearCache();
            GVPClient.signIn(context, signIn, user, password);
        }
        TestBackend.await(() -> signIn.session != null);
        return signIn.session;
    }

    /** The signed-in user's home screen, once the app has set up cast there (BaseActivity.initChromeCast). */
    public static HomeActivity home() throws Exception {
        return home(null, null);
    }

    /** As home(), signed in as the data file's user with the password. */
    public static HomeActivity home(String user, String password) throws Exception {
        session(RuntimeEnvironment.getApplication(), user, password);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("login", true))
                .setup().get();
        TestBackend.await(() -> CastManager.peekInstance() != null);
        return home;
    }

    @Override
    public void onNewSession(GvpSession newSession) {
        session = newSession;
    }

    @Override
    public void onSessionRequestFailure(ApiException exception) {
        throw new AssertionError(exception);
    }

    @Override
    public void onChannelsLoaded() {
        channelsLoaded = true;
    }

    @Override
    public void onChannelsFailed() {
        throw new AssertionError("no channels");
    }
}
