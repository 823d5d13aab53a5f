package com.melvero.mca.go.detail;

import android.content.Context;
import android.content.Intent;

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
 * Signs the app in against the backend replacement, as user ana on her registered device.
 */
public final class SignedIn implements SessionCallback {

    /** Held here, because the client holds waiting callbacks weakly. */
    private static SignedIn pending;

    private GvpSession session;

    private SignedIn() {
    }

    public static GvpSession session(Context context) throws Exception {
        context.getApplicationContext().getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-ana-tablet").commit();
        TestBackend.connect(context);
        GVPClient.setSession(null);
        final SignedIn signIn = new SignedIn();
        pending = signIn;
        GVPClient.signInTrustedDevice(context, signIn);
        TestBackend.await(() -> signIn.session != null);
        return signIn.session;
    }

    /** The signed-in user's home screen, once the app has set up cast there (BaseActivity.initChromeCast). */
    public static HomeActivity home() throws Exception {
        session(RuntimeEnvironment.getApplication());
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
}
