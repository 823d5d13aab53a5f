/*
 * Tests FabrixManager's activation handshake over the default EventBus. A subscriber records, in
 * the order they arrive, the login request the manager posts and the activation result it posts
 * after AgreementState reports a flag. Each test registers that subscriber first. Afterwards it
 * unregisters the subscriber and stops the manager, so a pending request does not carry into the
 * next test.
 */
package com.melvero.mca.go.fabrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvero.mca.go.events.model.LoginRequestEvent;
import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.fabrix.events.FabrixActivationEvent;
import com.melvero.mca.go.fabrix.manager.FabrixManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FabrixManagerTest {

    /**
     * Both event types go into one list, so the tests can check order as well as count.
     */
    public static final class Player {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(LoginRequestEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(FabrixActivationEvent event) {
            events.add(event);
        }
    }

    private final Player player = new Player();

    @Before
    public void register() {
        EventBus.getDefault().register(player);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(player);
        FabrixManager.stop();
    }

    @Test
    public void anActivationRequestAsksForTheAgreementAndPassesItsAnswerOnce() {
        FabrixManager.requestActivation();
        // Read at once after requestActivation, so the login request must already have been
        // delivered by the time the call returns.
        assertTrue(player.events.get(0) instanceof LoginRequestEvent);

        AgreementState.postFlag(false);
        AgreementState.postFlag(true);

        // Two events means the request plus a single activation, so the second flag, true, added
        // nothing. The one activation passed on carries the first answer, false.
        assertEquals(2, player.events.size());
        assertFalse(((FabrixActivationEvent) player.events.get(1)).activated);
    }

    @Test
    public void aStoppedRequestGetsNoAnswer() {
        FabrixManager.requestActivation();
        FabrixManager.stop();

        AgreementState.postFlag(true);

        // Only the login request is there: after stop, the flag is not turned into an activation
        // event.
        assertEquals(1, player.events.size());
    }
}
