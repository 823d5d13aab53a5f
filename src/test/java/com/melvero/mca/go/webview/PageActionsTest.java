/*
 * Checks that a message from the page, sent as a "hybridge:" URL, runs the matching WebViewAction
 * task and that the task's answer reaches the broadcaster's observers. setUp registers an observer
 * that adds every broadcast state to states. send clears that list, passes the encoded JSON
 * message to a new HybridgeWebViewClient, and idles the main looper until a state arrives or the
 * wait runs out. The login test first signs in as a trusted device against TestBackend, so the
 * login action has a session token to answer with.
 */
package com.melvero.mca.go.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.melvero.hybridge.HybridgeBroadcaster;
import com.melvero.hybridge.HybridgeWebViewClient;
import com.melvero.mca.go.webview.actions.WebViewAction;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.TestBackend;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A message from the page runs the task of the action it names, which tells the web section
 * what to do or answers the page.
 */
@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final WebView page = new WebView(activity);
    /**
     * A thread-safe list, because send reads it in a polling loop while answers may be added
     * during the wait.
     */
    private final List<JSONObject> states = new CopyOnWriteArrayList<>();
    /** A field, because the client holds waiting callbacks weakly. */
    private SessionCallback signIn;
    /**
     * Set by signIn's callback once the backend answers the trusted-device sign-in.
     */
    private GvpSession session;

    @Before
    public void setUp() {
        HybridgeBroadcaster.getInstance(page).addObserver((observable, state) -> states.add((JSONObject) state));
    }

    /** Sends the message as the page does and waits up to waitMillis for the task's answer. */
    private JSONObject send(String message, long waitMillis) throws Exception {
        // Clearing first keeps an answer left over from an earlier send from being taken as this
        // message's answer.
        states.clear();
        new HybridgeWebViewClient(WebViewAction.values(), null)
                .shouldOverrideUrlLoading(page, "hybridge:" + Uri.encode(message));
        long end = System.currentTimeMillis() + waitMillis;
        // Each round runs the work posted to the main looper and then sleeps 5 ms. If the time
        // runs out with no state, send returns null.
        while (states.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return states.isEmpty() ? null : states.get(0);
    }

    @Test
    public void eachActionReportsWhatTheSectionMustDo() throws Exception {
        JSONObject popup = send("{\"action\":\"show_popup\",\"body\":\"Hola\"}", 5000);
        assertEquals("SHOW_POP_UP", popup.getString("navigation"));
        assertEquals("Hola", popup.getString("body"));
        assertEquals("MESSAGE", send("{\"action\":\"uncloak\"}", 5000).getString("event"));
        assertEquals("OPEN_EXTERNAL_URL",
                send("{\"action\":\"open_external_url\",\"url\":\"https://web.example/\"}", 5000).getString("navigation"));

        // A popup with no body gets no answer, so a short 300 ms wait is enough to show that
        // nothing is broadcast.
        send("{\"action\":\"show_popup\"}", 300);
        assertTrue(states.isEmpty());
    }

    @Test
    public void theLoginActionHandsThePageTheSessionToken() throws Exception {
        // Storing the registered device id "dev-ana-tablet" makes the trusted-device sign-in below
        // sign in as that device.
        activity.getSharedPreferences("gvp.xml", 0).edit().putString("did", "dev-ana-tablet").commit();
        TestBackend.connect(activity);
        // Clears any current session, so the sign-in has to run its whole chain and set session
        // through the callback.
        GVPClient.setSession(null);
        signIn = new SessionCallback() {
            @Override public void onNewSession(GvpSession newSession) { session = newSession; }
            @Override public void onSessionRequestFailure(ApiException exception) { throw new AssertionError(exception); }
        };
        GVPClient.signInTrustedDevice(activity, signIn);
        // Waits until the callback has stored the session. A failure answer throws an
        // AssertionError inside the callback.
        TestBackend.await(() -> session != null);

        JSONObject answer = send("{\"action\":\"login\"}", 5000);

        // The login action answers the page with the current session's token under the key
        // "Token".
        assertEquals(session.token.token, answer.getString("Token"));
    }
}
