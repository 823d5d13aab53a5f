/*
 * Checks ChannelFilter's decisions and the events it posts. A Screen subscriber is registered on
 * the default EventBus before each test and unregistered after it, and it collects DimensionEvent
 * and StringEvent posts in order. A PIN-protected channel counts as blocked, and showBlocked posts
 * the title and message string ids of the notice. A special channel posts its external link only
 * once it has one.
 */
package com.melvero.mca.go.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvero.mca.go.events.model.DimensionEvent;
import com.melvero.mca.go.events.model.StringEvent;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gt.movistar.go.R;

@RunWith(RobolectricTestRunner.class)
public class ChannelFilterTest {

    public static final class Screen {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(DimensionEvent event) {
            events.add(event);
        }

        @Subscribe
        public void onEvent(StringEvent event) {
            events.add(event);
        }
    }

    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty event
     * list.
     */
    private final Screen screen = new Screen();

    @Before
    public void register() {
        EventBus.getDefault().register(screen);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(screen);
    }

    @Test
    public void aPinProtectedChannelIsBlockedAndTheScreenIsAskedForTheNotice() {
        ItaasChannel channel = new ItaasChannel();
        assertFalse(ChannelFilter.isBlocked(channel));
        // A null channel counts as not blocked rather than throwing.
        assertFalse(ChannelFilter.isBlocked(null));
        channel.requiresPin = true;
        assertTrue(ChannelFilter.isBlocked(channel));

        ChannelFilter.showBlocked(channel);

        // Index 0 is the only post since registration; the first and second fields hold the
        // resource ids of the notice's title and message.
        DimensionEvent notice = (DimensionEvent) screen.events.get(0);
        assertEquals(R.string.channel_blocked_title, notice.first);
        assertEquals(R.string.channel_blocked_message, notice.second);
    }

    @Test
    public void aSpecialChannelLeadsToItsPageOnlyWhenItHasOne() {
        ItaasChannel channel = new ItaasChannel();
        channel.isSpecialChannel = true;
        assertTrue(ChannelFilter.isInfoChannel(channel));

        ChannelFilter.selectChannel(channel);
        // Without an externalUrl, selecting the special channel posts nothing.
        assertTrue(screen.events.isEmpty());

        channel.externalUrl = "https://info.example/channel";
        ChannelFilter.selectChannel(channel);
        // get(0) is the link event because the earlier selection posted nothing.
        assertEquals("https://info.example/channel", ((StringEvent) screen.events.get(0)).text);
    }
}
