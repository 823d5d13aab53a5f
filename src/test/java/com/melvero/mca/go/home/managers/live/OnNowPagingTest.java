/*
 * Drives PagedSchedulesManager against the local ChannelDatabase under Robolectric. The manager is
 * a singleton that each test resets through reflection. Its listener keeps only the last list of
 * schedules it is handed. One test stores 25 playable user channels, each with a programme on air,
 * and pages through them. Another feeds notifyOnSuccess directly. The third makes the response
 * callback fail, then checks the placeholder list and the cleared request key.
 */
package com.melvero.mca.go.home.managers.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.melvero.mca.go.home.managers.live.schedule.LiveScheduleListener;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "on now" row gets pages of at most twenty schedules; a failed page still lists every
 * playable channel, without programme.
 */
@RunWith(RobolectricTestRunner.class)
public class OnNowPagingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private PagedSchedulesManager manager;
    /**
     * The last list passed to onSchedulesLoaded. It is null until the manager reports.
     */
    private List<? extends LiveSchedule> shown;

    private final LiveScheduleListener listener = new LiveScheduleListener() {
        @Override
        public void onCountChanged(int scheduleCount) {
        }

        @Override
        public void onEnabledChanged(boolean enabled) {
        }

        @Override
        public void onSchedulesLoaded(List<? extends LiveSchedule> schedules) {
            shown = schedules;
        }
    };

    private static LiveChannel channel(long id) {
        LiveChannel channel = new LiveChannel();
        channel.id = id;
        channel.isPlayback = true;
        return channel;
    }

    /** A manager of this test's application: the one kept from an earlier test reads that test's guide. */
    @Before
    public void setUp() throws Exception {
        Field instance = PagedSchedulesManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Called after the reset, so this test's context and listener are the ones the new manager
        // gets.
        manager = PagedSchedulesManager.getInstance(context, listener);
    }

    /** At the row's end the next page of the guide's programmes on now follows the first twenty. */
    @Test
    public void theNextPageFollowsTheFirstOne() {
        List<LiveChannel> channels = new ArrayList<LiveChannel>();
        List<LiveSchedule> programs = new ArrayList<LiveSchedule>();
        List<Long> ids = new ArrayList<Long>();
        long now = GVPConfiguration.getServerTime();
        // Programme ids are 100 plus the channel id, so channels 1 to 25 carry ids 101 to 125.
        // Each programme starts a minute before now and ends an hour after, so all are on air.
        for (long id = 1; id <= 25; id++) {
            channels.add(channel(id));
            ids.add(id);
            LiveSchedule program = new LiveSchedule((int) (100 + id));
            program.channelId = id;
            program.name = "p" + id;
            program.startTime = now - 60;
            program.endTime = now + 3600;
            programs.add(program);
        }
        ChannelDatabase database = new ChannelDatabase(context);
        // The channels are stored and also saved as the user's channel list, then their programmes
        // are stored and notifyChanges is called, all before the manager reads.
        database.storeChannels(channels, 1);
        database.storeUserChannels(ids);
        database.storePrograms(programs, 1);
        database.notifyChanges();

        manager.downloadPagedSchedules();
        // The first page holds 20 of the 25.
        assertEquals(20, shown.size());
        manager.loadMore();
        // The listener gets the whole list, not just the new page, so positions 20 to 24 hold ids
        // 121 to 125. That means channels 21 to 25 follow in id order.
        assertEquals(25, shown.size());
        assertEquals(121L, shown.get(20).id);
        assertEquals(125L, shown.get(24).id);
    }

    @Test
    public void aPageKeepsTheFirstTwentySchedules() {
        List<LiveSchedule> schedules = new ArrayList<LiveSchedule>();
        for (int i = 0; i < 25; i++) {
            schedules.add(new LiveSchedule(i));
        }

        // 25 schedules go in; only the first 20 reach the listener, and that same list object
        // becomes manager.schedules.
        manager.notifyOnSuccess(schedules);

        assertEquals(20, shown.size());
        assertSame(schedules.get(19), shown.get(19));
        assertSame(shown, manager.schedules);
    }

    @Test
    public void failedPageListsThePlayableChannelsAndFreesTheRequest() {
        ChannelDatabase database = new ChannelDatabase(context);
        database.storeChannels(Arrays.asList(channel(1), channel(2)), 1);
        database.storeUserChannels(Arrays.asList(1L, 2L));
        // A non-empty key marks a request in flight, so the test can see the failure clear it.
        manager.pendingRequestKey = "pending";

        // The failure is delivered to the callback directly, without any request being sent.
        new PagedSchedulesResponseCallback(manager, 0).onGvpRequestFailure(new ApiException("offline"));

        List<Long> channels = manager.getChannelIds();
        assertEquals(channels.size(), shown.size());
        for (int i = 0; i < channels.size(); i++) {
            // Each placeholder has id -1 and the channel id at the same position in getChannelIds,
            // so the row lists the channels in that order.
            assertEquals(-1L, shown.get(i).id);
            assertEquals(channels.get(i).longValue(), shown.get(i).channelId);
        }
        assertEquals("", manager.pendingRequestKey);
    }
}
