/*
 * Drives the app's launcher activity under Robolectric against the test backend and checks where
 * its automatic trusted-device sign-in leads. setUp clears the client session, grants the
 * phone-state permission and marks the landing pages as seen, so each test starts right at the
 * sign-in. launch connects the backend and confirms that the launcher intent names LoginActivity
 * before it builds the activity. One test stores a device id the backend knows and follows the
 * started HomeActivity intent to its channel rows. The other stores no device id and waits for the
 * enabled form with no activity started.
 */
package com.melvero.mca.go.login.activities;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.home.cover.ChannelAdapter;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import gt.movistar.go.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher: the trusted-device sign-in of LoginActivity against the backend
 * replacement, which opens HomeActivity or, when refused, shows the login form.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Filled again by setUp before each test from Robolectric's application, which the shadows and
     * preferences below act on.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The sign-in under test must start from no session.
        GVPClient.setSession(null);
        // the permission the app asks first, granted; the landing pages already seen
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_login_landing", true).commit();
    }

    /** Starts the launcher activity with the app's server settings pointed at the backend replacement. */
    private LoginActivity launch() throws IOException {
        TestBackend.connect(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the launcher component first makes a manifest that points the launcher
        // elsewhere fail here, not in a later wait.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() drives the activity from creation to resume, which is where the sign-in starts.
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    @Test
    public void aRegisteredDeviceSignsInAndOpensHomeWithTheServersChannels() throws Exception {
        // the device id of a device the data file registers
        app.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE).edit().putString("did", "dev-ana-tablet").commit();
        launch();

        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home receives "login" set to true when the sign-in opened it.
        assertTrue(next.getBooleanExtra("login", false));

        // Home is built from the very intent LoginActivity started, so it gets the same extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView rows = home.findViewById(R.id.content_fragment).findViewById(R.id.home_list);
        // Waits for at least four rows, so the adapter holds the server's channel list rather than
        // an empty or partly loaded one.
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 3);
        StringBuilder titles = new StringBuilder();
        // Each title is followed by '|', so the check below matches three channels next to each
        // other and in that order, for example inside "Inicio|Filmes|Esportes|Locadora|".
        for (ItaasChannel channel : ((ChannelAdapter) rows.getAdapter()).channels) {
            titles.append(channel.title).append('|');
        }
        // The joined titles are the failure message, so a failed run prints the list it found.
        assertTrue(titles.toString(), titles.toString().contains("Filmes|Esportes|Locadora|"));
    }

    @Test
    public void aRefusedSignInShowsTheLoginForm() throws Exception {
        // No device id is stored here, so the backend refuses the trusted sign-in.
        LoginActivity login = launch();
        View submit = login.findViewById(R.id.button_activity_login_submit);
        // The submit button becomes enabled only once the form is shown after the refusal.
        TestBackend.await(submit::isEnabled);
        // peek only looks at the queue; nothing started means the app stayed on the form.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
