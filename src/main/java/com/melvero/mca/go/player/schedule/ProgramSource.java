package com.melvero.mca.go.player.schedule;

import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the live channels from the local EPG for the player's channel list.
 */
public final class ProgramSource {

    private ProgramSource() {
    }

    /**
     * The channels; with includeCurrent each carries the programme on now, when there is one.
     */
    public static List<LiveChannel> loadPrograms(ChannelDatabase database, boolean includeCurrent) {
        List<LiveChannel> channels = new ArrayList<LiveChannel>(database.getChannels());
        if (includeCurrent) {
            for (LiveChannel channel : channels) {
                LiveSchedule now = database.getCurrentSchedule(channel.id);
                List<LiveSchedule> programs = new ArrayList<LiveSchedule>();
                if (now != null) {
                    programs.add(now);
                }
                channel.programs = programs;
            }
        }
        return channels;
    }
}
