/*
 * Follows a real session error end to end. A signed-in home screen fills the drawer. The token is
 * then replaced so that the backend rejects a user request, and that ApiException is posted as a
 * SessionError. The test then expects the login activity with the logout flag, no client session,
 * no stored session preferences and an empty drawer.
 */
package com.melvero.mca.go.common.activities;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.go.login.activities.LoginActivity;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.request.api.user.GetUserRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetAppDataTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A session error from the backend (a token it no longer knows) resets the app's data:
     * the session, its stored copy and the drawer are gone and the login form opens.
     */
    @Test
    public void aSessionErrorResetsTheDataAndOpensTheLogin() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GvpSession session = SignedIn.session(app);
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("login", true)).setup();
        // The drawer must be filled first, so that the later emptiness check shows that the reset
        // cleared it rather than that it never loaded.
        TestBackend.await(() -> !DrawerAdapter.getItems().isEmpty());

        session.token.token = "unknown";
        // The error comes from the backend's answer to a real request, not from an exception built
        // by hand.
        ApiException error = TestBackend.failure(new GetUserRequest(session));
        // The post is handled on this thread, so the reset has already happened when the
        // assertions run.
        EventBus.getDefault().post(new SessionError(error));

        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
        assertNull(GVPClient.getSession());
        // Mode 0 is MODE_PRIVATE; the stored copy of the session must have no keys left.
        assertTrue(app.getSharedPreferences("gvpsession", 0).getAll().isEmpty());
        assertTrue(DrawerAdapter.getItems().isEmpty());
    }
}
