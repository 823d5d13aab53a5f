package com.melvero.mca.go.player.util;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

/**
 * Schedules of live channels.
 */
public final class ScheduleUtils {

    private ScheduleUtils() {
    }

    /**
     * The programme on now, or null for no channel.
     */
    public static LiveSchedule getSchedule(LiveChannel channel) {
        return channel != null ? channel.getNowProgram() : null;
    }
}
