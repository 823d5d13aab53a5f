/*
 * Moves SessionStateListener through its steps by calling its callbacks directly, in the order of
 * the answers its requests would get. It records in delivered whatever the listener passes on to
 * caller. setUp installs a configuration, empties the key values so the configuration step waits,
 * and clears the current session. The tests check when the listener stores the session in
 * GVPClient, when it delivers it, and which failures clear it.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.octo.android.robospice.exception.NetworkException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Drives the sign-in state machine with the answers its requests would get. No spice manager runs,
 * so the requests it sends go nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionStateListenerTest {

    /**
     * Receives sessions and exceptions in the order the listener passes them to caller.
     */
    private final List<Object> delivered = new ArrayList<>();
    private final SessionCallback caller = new SessionCallback() {
        @Override
        public void onNewSession(GvpSession newSession) {
            delivered.add(newSession);
        }

        @Override
        public void onSessionRequestFailure(ApiException exception) {
            delivered.add(exception);
        }
    };
    private Context context;
    private GvpSession session;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        GVPConfiguration configuration = new GVPConfiguration(context, "http://127.0.0.1:9/api/", null, 25,
                "a1", "b2", "pt-BR", "client", "key");
        GVPClient.setConfiguration(configuration);
        // Without valid key values the configuration step waits for its request's answer.
        GVPConfiguration.setKeyValues(new KeyValues());
        GVPClient.setSession(null);
        // A bare session with no token, fed in as the answer to each step that yields a session.
        session = new GvpSession(context, configuration);
    }

    @Test
    public void userSignInPassesTheDeviceStepBeforeDeliveringTheSession() {
        // A user sign-in with the credentials "user" and "secret", starting from the server-time
        // step.
        SessionStateListener listener = new SessionStateListener(null, context, caller,
                ClientAction.SIGN_IN_AS_USER, "user", "secret");
        listener.onNewSession(null);    // server time
        listener.onNewSession(null);    // instance settings
        listener.onNewSession(null);    // sign-in without a session: nothing goes on
        listener.onNewSession(session); // user token
        listener.onNewSession(session); // device token
        // Up to the device token step, nothing has reached the caller.
        assertTrue(delivered.isEmpty());
        listener.onNewSession(session); // key values: the session is stored
        // The key-values step stores the session as the client's current one but still delivers
        // nothing.
        assertSame(session, GVPClient.getSession());
        assertTrue(delivered.isEmpty());
        listener.onNewSession(session); // user services
        // The session is delivered exactly once, after the user services step.
        assertEquals(Arrays.<Object>asList(session), delivered);
    }

    @Test
    public void onlyErrorsThatAreNotNetworkFailuresDropTheSession() {
        SessionStateListener listener = new SessionStateListener(null, context, caller,
                ClientAction.GET_CACHED_SESSION, null, null);
        listener.onNewSession(session);
        assertSame(session, GVPClient.getSession());

        // An ApiException caused by a NetworkException counts as a network failure. It is
        // delivered, but the stored session stays.
        ApiException offline = new ApiException("offline", new NetworkException("no route"));
        listener.onSessionRequestFailure(offline);
        assertSame(session, GVPClient.getSession());

        // An error with code 401 is not a network failure, so the stored session is cleared and
        // the error delivered.
        ApiException refused = new ApiException("refused", 401);
        listener.onSessionRequestFailure(refused);
        assertNull(GVPClient.getSession());
        assertEquals(Arrays.<Object>asList(session, offline, refused), delivered);
    }

    @Test
    public void passwordRecoveryAnswersWithoutSession() {
        // This constructor takes an email address. A session answer is then delivered as null
        // instead of the session.
        SessionStateListener listener = new SessionStateListener(null, caller, ClientAction.RECOVER_PASSWORD, "a@b.example");
        listener.onNewSession(session);
        assertEquals(Arrays.<Object>asList((GvpSession) null), delivered);
    }
}
