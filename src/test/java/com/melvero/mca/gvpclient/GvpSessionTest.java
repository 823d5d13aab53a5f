/*
 * Checks that a session saved to storage comes back from GvpSession.restore only while its token's
 * expiration is later than the server time, and never after removeSession. savedSession builds a
 * session with token "t1", PVR type NPVR and channel map 7, then saves it. Each call replaces what
 * was saved before, which is how the second save in the first test turns an unexpired session into
 * an expired one.
 */
package com.melvero.mca.gvpclient;

import android.content.Context;

import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.type.PvrType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GvpSessionTest {

    private Context context;
    private GVPConfiguration configuration;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        configuration = new GVPConfiguration(context, "http://127.0.0.1:9/api/", null, 25, "a1", "b2", "pt-BR", "client", "key");
    }

    private GvpSession savedSession(long expiration) {
        GvpSession session = new GvpSession(context, configuration);
        AccessToken token = new AccessToken();
        token.token = "t1";
        token.expiration = expiration;
        session.setToken(token);
        session.pvrType = PvrType.NPVR;
        session.channelMapId = 7;
        session.saveSession();
        return session;
    }

    @Test
    public void savedSessionIsRestoredUntilItsTokenExpires() {
        // Expiration is 3600 past the server time, so restore gives back the token, PVR type and
        // channel map as they were saved.
        savedSession(GVPConfiguration.getServerTime() + 3600);

        GvpSession restored = GvpSession.restore(context, configuration, null);
        assertNotNull(restored);
        assertEquals("t1", restored.token.token);
        assertEquals(PvrType.NPVR, restored.pvrType);
        assertEquals(7, restored.channelMapId);

        // Expiration is one below the server time, so the saved token counts as expired and
        // restore returns null.
        savedSession(GVPConfiguration.getServerTime() - 1);
        assertNull(GvpSession.restore(context, configuration, null));
    }

    @Test
    public void removedSessionIsNotRestored() {
        GvpSession session = savedSession(GVPConfiguration.getServerTime() + 3600);
        assertNotNull(GvpSession.restore(context, configuration, null));

        // Removing the stored session makes restore return null even though its token has not
        // expired.
        session.removeSession();
        assertNull(GvpSession.restore(context, configuration, null));
        // A new AccessToken, which has no expiration set, also counts as expired.
        assertTrue(new AccessToken().isExpired());
    }
}
