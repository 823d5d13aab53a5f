package com.melvero.mca.go.home.managers.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.melvero.mca.go.home.managers.live.schedule.LiveScheduleListener;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "on now" row gets one page of at most twenty schedules; a failed page still lists every
 * playable channel, without programme.
 */
@RunWith(RobolectricTestRunner.class)
public class OnNowPagingTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private PagedSchedulesManager manager;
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

    @Before
    public void setUp() {
        manager = PagedSchedulesManager.getInstance(context, listener);
    }

    @Test
    public void aPageKeepsTheFirstTwentySchedules() {
        List<LiveSchedule> schedules = new ArrayList<LiveSchedule>();
        for (int i = 0; i < 25; i++) {
            schedules.add(new LiveSchedule(i));
        }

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
        manager.pendingRequestKey = "pending";

        new PagedSchedulesResponseCallback(manager, 0).onGvpRequestFailure(new ApiException("offline"));

        List<Long> channels = manager.getChannelIds();
        assertEquals(channels.size(), shown.size());
        for (int i = 0; i < channels.size(); i++) {
            assertEquals(-1L, shown.get(i).id);
            assertEquals(channels.get(i).longValue(), shown.get(i).channelId);
        }
        assertEquals("", manager.pendingRequestKey);
    }
}
