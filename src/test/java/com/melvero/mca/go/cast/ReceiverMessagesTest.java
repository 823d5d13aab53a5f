/*
 * Three JSON messages go through MessageReceiver into a freshly reset CastManager: readiness, an
 * audio track list and an error. The test subscribes itself on the default EventBus to collect
 * each PlaybackErrorEvent text. It unsubscribes in finally so that a failing message does not
 * leave it registered for later tests.
 */
package com.melvero.mca.go.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvero.mca.go.player.events.bus.common.PlaybackErrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the receiver application says reaches the cast state and the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverMessagesTest {

    private final List<String> errors = new ArrayList<>();

    @Subscribe
    public void onEvent(PlaybackErrorEvent event) {
        errors.add(event.message);
    }

    @Test
    public void readinessTracksAndErrorsAreTakenFromTheReceiver() {
        // reset comes before getInstance so readiness and tracks from an earlier test cannot
        // satisfy the assertions.
        CastManager.reset();
        CastManager manager = CastManager.getInstance(RuntimeEnvironment.getApplication());
        MessageReceiver receiver = new MessageReceiver(manager);
        EventBus.getDefault().register(this);
        try {
            receiver.onMessageReceived(null, MessageReceiver.getNamespace(), "{\"type\":\"ready\"}");
            // Of the three entries, "eng" has no value and is expected to be left out, leaving por
            // then spa; the spa track is expected to carry id -1.
            receiver.onMessageReceived(null, MessageReceiver.getNamespace(), "{\"type\":\"audios\",\"value\":{\"values\":"
                    + "[{\"key\":\"por\",\"value\":\"0\"},{\"key\":\"eng\"},{\"key\":\"spa\",\"value\":\"2\"}]}}");
            receiver.onMessageReceived(null, MessageReceiver.getNamespace(),
                    "{\"type\":\"error\",\"value\":{\"id\":\"ERROR_MEDIAHOST_NETWORK\",\"msg\":\"Sem rede\"}}");
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertTrue(manager.ready);
        assertEquals(2, manager.audioTracks.size());
        assertEquals("spa", manager.audioTracks.get(1).language);
        assertEquals(-1, manager.audioTracks.get(1).id);
        // The user sees the msg text of the error, not its id.
        assertEquals("Sem rede", errors.get(0));
    }
}
