/*
 * Stores channels, user channels, programs and recordings in ChannelDatabase. It checks lookups by
 * call letter, id, time and recording state, the order of channel lists and the EPG version
 * handling. channel, program and recording build models with the fields the queries read, and a
 * channel's number equals its id. After commit, the guide list puts subscribed, PVR and
 * non-subscribed channels in that order, with a -1 header row before each of the last two groups.
 * The second test checks that a header is left out when its group holds only channels of an older
 * version.
 */
package com.melvero.mca.gvpclient.database;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChannelDatabaseTest {

    private static LiveChannel channel(long id, String callLetter, boolean playback) {
        LiveChannel channel = new LiveChannel();
        channel.id = id;
        channel.name = "ch" + id;
        channel.callLetter = callLetter;
        channel.channelNumber = (int) id;
        channel.isPlayback = playback;
        return channel;
    }

    private static LiveSchedule program(long id, long channelId, long start, long end) {
        LiveSchedule program = new LiveSchedule();
        program.id = id;
        program.channelId = channelId;
        program.name = "p" + id;
        program.startTime = start;
        program.endTime = end;
        return program;
    }

    private static PVRRecordingSchedule recording(long id, long scheduleId, PVRRecordingStateType state, long start) {
        PVRRecordingSchedule recording = new PVRRecordingSchedule();
        recording.id = id;
        recording.scheduleId = scheduleId;
        recording.state = state.value();
        recording.startTime = start;
        return recording;
    }

    private static List<Long> ids(List<LiveChannel> channels) {
        List<Long> ids = new ArrayList<Long>();
        for (LiveChannel channel : channels) {
            ids.add(channel.id);
        }
        return ids;
    }

    @Test
    public void storedGuideIsQueriedByChannelTimeAndRecordingState() {
        ChannelDatabase db = new ChannelDatabase(RuntimeEnvironment.getApplication());
        long now = GVPConfiguration.getServerTime();
        // All three channels are stored under EPG version 100. The call letter "O'NE" contains an
        // apostrophe, which getLiveChannel still has to match.
        db.storeChannels(Arrays.asList(channel(1, "O'NE", true), channel(2, "TWO", true), channel(3, "THREE", false)), 100);
        // Channel 1 is playback and a user channel, so it is SUBSCRIBED. Channel 2 is playback but
        // not a user channel, so it is NON_SUBSCRIBED. Channel 3 is not playback, so it is PVR.
        db.storeUserChannels(Arrays.asList(1L, 3L));
        // Program 10 runs on channel 1 now, 11 starts on channel 1 at now + 100, and 20 runs on
        // channel 2 now.
        db.storePrograms(Arrays.asList(program(10, 1, now - 100, now + 100), program(11, 1, now + 100, now + 200),
                program(20, 2, now - 50, now + 50)), 100);
        // Recording 501 is scheduled for program 11, and recording 502 is running for program 10.
        db.saveRecordings(Arrays.asList(recording(501, 11, PVRRecordingStateType.SCHEDULED, now + 100),
                recording(502, 10, PVRRecordingStateType.RUNNING, now - 100)));

        assertEquals(1, db.getLiveChannel("O'NE").id);
        assertEquals(LiveChannelMode.SUBSCRIBED, db.getChannel(1).mode);
        assertEquals(LiveChannelMode.NON_SUBSCRIBED, db.getChannel(2).mode);
        assertEquals(LiveChannelMode.PVR, db.getChannel(3).mode);
        // With true, only channel 1 comes back, the one subscribed channel.
        assertEquals(Arrays.asList(1L), db.getLiveChannelIds(true));
        // The player's list holds the channels only; the guide's rows keep the PVR and
        // non-subscribed headers
        db.commit();
        assertEquals(Arrays.asList(1L, 3L, 2L), ids(db.getChannels()));
        // The order is subscribed 1, a header, PVR 3, a header, then non-subscribed 2.
        assertEquals(Arrays.asList(1L, -1L, 3L, -1L, 2L), ids(db.getChannels(false, false)));

        // Program 10 covers the current time, so it is channel 1's current schedule.
        assertEquals(10, db.getCurrentSchedule(1).id);
        // Only program 11 starts at now + 100. Its PVR state comes from recording 501.
        List<LiveSchedule> next = db.getSchedulesStartingAt(1, now + 100);
        assertEquals(1, next.size());
        assertEquals(PVRRecordingStateType.SCHEDULED, next.get(0).getPVRStateType());
        assertEquals(2, db.getScheduleById(20).channelId);

        assertEquals(PVRRecordingStateType.RUNNING.value(), db.getRecordingSchedule(10).state);
        // One recording comes back, 501. Recording 502 has the earlier start.
        List<PVRRecordingSchedule> secondPage = db.queryRecordings(PVRRecordingStateType.ALL, 1, 1);
        assertEquals(1, secondPage.size());
        assertEquals(501, secondPage.get(0).id);

        assertEquals(100, db.getEpgVersion());
        // Resetting with the stored version 100 sets the version back to 0.
        db.resetEpgVersion(100);
        assertEquals(0, db.getEpgVersion());
        // A channel id that was never stored gives null.
        assertNull(db.getChannel(4));
    }

    /** After an EPG version change, the guide shows no PVR or non-subscribed header over an empty group. */
    @Test
    public void guideShowsNoEmptyHeaderForChannelsOfAnOlderVersion() {
        ChannelDatabase db = new ChannelDatabase(RuntimeEnvironment.getApplication());
        db.storeChannels(Arrays.asList(channel(1, "ONE", true), channel(2, "TWO", true), channel(3, "THREE", false)), 100);
        // Stored under version 101 with channel 1 only. Channels 2 and 3 now belong only to
        // version 100.
        db.storeChannels(Arrays.asList(channel(1, "ONE", true)), 101);
        db.storeUserChannels(Arrays.asList(1L, 3L));
        db.commit();

        assertEquals(Arrays.asList(1L), ids(db.getChannels(false, false)));
    }
}
