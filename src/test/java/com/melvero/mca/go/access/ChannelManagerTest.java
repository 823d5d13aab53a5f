/*
 * These tests drive ChannelManager through the callbacks that end a channel load. setUp fakes a
 * load that is already running, with a small channel tree and empty home and drawer lists. Each
 * test then feeds a menu list or a failure into a request callback. It checks that every
 * registered listener was told exactly once, that the loading flag dropped, and which home,
 * drawer, catch-up and subcategory lists were built from the tree.
 */
package com.melvero.mca.go.access;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannelAttributes;
import com.melvero.mca.gvpclient.model.itaas.ItaasRelations;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.MenuType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The channel tree is loaded by one chain of requests, and every listener registered meanwhile is
 * told once when it ends.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelManagerTest {

    private ChannelManager manager;
    /**
     * Used only to build MenusRequestCallback and to give the device type that one of the home
     * menus targets.
     */
    private GVPConfiguration configuration;

    /** Counts the calls it gets. */
    private static final class Listener implements ChannelCallback {
        /**
         * The tests assert exact counts, so a listener told twice shows up as 2 rather than
         * passing unnoticed.
         */
        int loaded, failed;

        @Override
        public void onChannelsLoaded() {
            loaded++;
        }

        @Override
        public void onChannelsFailed() {
            failed++;
        }
    }

    /**
     * Only id and parent are set, which is all addCategoryItems needs to place a channel in the
     * tree; setUp gives the root parent 0.
     */
    private static ItaasChannel channel(long id, long parent) {
        ItaasChannel channel = new ItaasChannel();
        channel.id = id;
        channel.parentChannelId = parent;
        return channel;
    }

    /**
     * The menu applies to one device type and lists its children as pids in order; the drawer
     * assertion shows that this order is kept, not the tree's.
     */
    private static ItaasChannel menu(MenuType type, String deviceType, String... childPids) {
        ItaasChannel menu = new ItaasChannel();
        menu.menuType = type.value();
        menu.attributes = new ItaasChannelAttributes();
        menu.attributes.deviceTypes = Collections.singletonList(deviceType);
        menu.relations = new ItaasRelations();
        menu.relations.childPids = Arrays.asList(childPids);
        return menu;
    }

    @Before
    public void setUp() {
        manager = ChannelManager.getInstance(RuntimeEnvironment.getApplication());
        configuration = new GVPConfiguration(RuntimeEnvironment.getApplication(), "http://127.0.0.1/", null, 1,
                null, null, "es", null, null, null);
        // A load is running: root 1 with children 10 (TV), 11 and catch-up root 12.
        manager.loading = true;
        manager.rootChannelId = 1;
        manager.tvChannelId = 10;
        manager.vodCatchupChannelId = 12;
        // Cleared here because the manager is reused from getInstance, so lists left by another
        // test would otherwise leak into these assertions.
        manager.drawerChannels.clear();
        manager.homeChannels.clear();
        // Tree: root 1 has children 10, 11 and 12, channel 20 sits under the catch-up root 12 and
        // 30 sits under 11. So catch-up yields [20], subcategories of 11 yield [30], and the root
        // has three children.
        manager.addCategoryItems(Arrays.asList(channel(1, 0), channel(10, 1), channel(11, 1), channel(12, 1),
                channel(20, 12), channel(30, 11)));
    }

    @Test
    public void listenersRegisteredDuringTheLoadAreToldOnceWhenItEnds() {
        Listener first = new Listener();
        Listener second = new Listener();
        manager.registerListener(first);
        manager.registerListener(second);
        // Registering while loading is true must not fire the callback; listeners wait for the
        // load to end.
        assertEquals(0, first.loaded + second.loaded);

        GVPPaginatedList<ItaasChannel> menus = new GVPPaginatedList<ItaasChannel>();
        // Two home menus compete: one names this device's type and one has the type "null". The
        // only drawer menu has "null", so a menu for an undefined device is still used when
        // nothing more specific exists.
        menus.list = Arrays.asList(
                menu(MenuType.HOME, String.valueOf(configuration.deviceType), "CHA11", "CHA99"),
                menu(MenuType.HOME, "null", "CHA10"),
                menu(MenuType.DRAWER, "null", "CHA12", "CHA10"));
        // The callback runs on this thread, so the assertions below see its result directly.
        new MenusRequestCallback(manager, configuration).onGvpRequestSuccess(menus);

        assertEquals(1, first.loaded);
        assertEquals(1, second.loaded);
        assertFalse(manager.loading);
        // The menu of this device wins over the undefined one; unknown ids are dropped.
        assertEquals(Collections.singletonList(manager.getChannelById(11)), manager.homeChannels);
        // Drawer order follows the menu (12 before 10), not the order of ids in the tree.
        assertEquals(Arrays.asList(manager.getChannelById(12), manager.getChannelById(10)), manager.drawerChannels);
        assertEquals(Collections.singletonList(manager.getChannelById(20)), manager.getCatchupChannels());
        assertEquals(Collections.singletonList(manager.getChannelById(30)), manager.getSubcategoryItems(11));
    }

    @Test
    public void failedChannelListTellsTheListenersAndAsksForAReload() {
        Listener listener = new Listener();
        manager.registerListener(listener);

        // A failure of the channel list goes through ChannelsInfoListener to the manager; the
        // second argument is not needed for this path.
        new ChannelsRequestCallback(new ChannelsInfoListener(manager), null)
                .onGvpRequestFailure(new ApiException("offline"));

        assertEquals(1, listener.failed);
        assertEquals(0, listener.loaded);
        // needsRefresh stays set so a later request reloads the channels instead of keeping the
        // failed, empty state.
        assertTrue(manager.needsRefresh);
        assertFalse(manager.loading);
    }

    @Test
    public void noMenusFallBackToTheChildrenOfTheRoot() {
        GVPPaginatedList<ItaasChannel> menus = new GVPPaginatedList<ItaasChannel>();
        // An empty list, not null: the manager gets a successful answer that simply has no menus.
        menus.list = new ArrayList<ItaasChannel>();
        new MenusRequestCallback(manager, configuration).onGvpRequestSuccess(menus);

        assertEquals(manager.rootChildChannels, manager.homeChannels);
        assertEquals(manager.rootChildChannels, manager.drawerChannels);
        // The three children of root 1 are 10, 11 and 12; both lists are expected to equal
        // rootChildChannels.
        assertEquals(3, manager.homeChannels.size());
    }
}
