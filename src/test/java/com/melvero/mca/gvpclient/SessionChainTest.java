/*
 * Runs the client's sign-in flows end to end against TestBackend's server and checks the session,
 * configuration and user that come back. setUp clears the current session and resets the static
 * key values and instance settings, so state left by another test cannot satisfy the checks.
 * signIn starts a trusted-device or user/password sign-in with an Outcome collector and idles the
 * main looper until a session or an error arrives. user fetches the backend's user for a session's
 * token in the same way. The expected values, such as root channel 1, channel map 7 and the user
 * ids and emails, are what the backend answers for the accounts used.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.InstanceSettings;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.type.PvrType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.request.api.user.GetUserRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Through the app's own client code against the backend replacement: the sign-in
 * chain, the user/password check and the renewal of an expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionChainTest {

    private Context context;

    /**
     * Receives whichever of the two callbacks fires, so a caller can tell success from failure by
     * which field is set.
     */
    private static final class Outcome implements SessionCallback {
        GvpSession session;
        ApiException error;

        @Override
        public void onNewSession(GvpSession newSession) {
            session = newSession;
        }

        @Override
        public void onSessionRequestFailure(ApiException exception) {
            error = exception;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        GVPClient.setSession(null);
        GVPConfiguration.setKeyValues(new KeyValues());
        GVPConfiguration.setInstanceSettings(new InstanceSettings());
    }

    /** Signs in as the given user, or as the trusted device with a null user. */
    private Outcome signIn(String user, String password) throws InterruptedException {
        final Outcome outcome = new Outcome();
        if (user == null) {
            GVPClient.signInTrustedDevice(context, outcome);
        } else {
            GVPClient.signIn(context, outcome, user, password);
        }
        // Fails with an AssertionError if neither a session nor an error arrives within 20 s.
        TestBackend.await(() -> outcome.session != null || outcome.error != null);
        return outcome;
    }

    /** The user the backend finds for the session's token. */
    private static User user(GvpSession session) throws InterruptedException {
        // A one-element array, so the anonymous listener can hand its result back out.
        final User[] user = new User[1];
        GVPClient.execute(new GetUserRequest(session), new GvpRequestListener<User>() {
            @Override
            public void onGvpRequestSuccess(User result) {
                user[0] = result;
            }
        });
        TestBackend.await(() -> user[0] != null);
        return user[0];
    }

    private void connectAsRegisteredDevice() throws Exception {
        context.getSharedPreferences("gvp.xml", Context.MODE_PRIVATE).edit().putString("did", "dev-ana-tablet").commit();
        TestBackend.connect(context);
    }

    @Test
    public void trustedDeviceSignInRunsTheWholeChain() throws Exception {
        connectAsRegisteredDevice();

        GvpSession session = signIn(null, null).session;

        // The sign-in chain also installs the new session as the client's current one.
        assertSame(session, GVPClient.getSession());
        // Root channel 1, channel map 7 and NPVR are the backend's answers for this device. They
        // are set by the instance settings, key values and session steps.
        assertEquals(1, GVPConfiguration.getInstanceSettings().rootChannelId);
        assertTrue(GVPConfiguration.getKeyValues().isValid());
        assertEquals(7, session.channelMapId);
        assertEquals(PvrType.NPVR, session.pvrType);
        assertTrue(session.advancedTVEnabled);
        assertEquals("ana@mail.example", user(session).email);
    }

    @Test
    public void userSignInTakesTheRightPasswordOnly() throws Exception {
        TestBackend.connect(context);

        Outcome wrong = signIn("bruno", "wrong");
        // A wrong password ends in error code 3 and installs no session.
        assertEquals(3, wrong.error.getCode());
        assertNull(GVPClient.getSession());

        GvpSession session = signIn("bruno", "bruno456").session;
        assertSame(session, GVPClient.getSession());
        assertTrue(session.blockTVEnabled);
        assertEquals(1002, user(session).id);
    }

    @Test
    public void anExpiredSessionIsRenewed() throws Exception {
        connectAsRegisteredDevice();
        GvpSession first = signIn(null, null).session;
        String oldToken = first.token.token;
        // Setting the expiration one below the server time and saving makes the next sign-in find
        // an expired stored session.
        first.token.expiration = GVPConfiguration.getServerTime() - 1;
        first.saveSession();

        GvpSession renewed = signIn(null, null).session;

        // The renewed session carries a new, unexpired token that still belongs to the same user.
        assertNotEquals(oldToken, renewed.token.token);
        assertFalse(renewed.token.isExpired());
        assertEquals("ana@mail.example", user(renewed).email);
    }
}
