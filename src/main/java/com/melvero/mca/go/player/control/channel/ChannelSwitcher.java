package com.melvero.mca.go.player.control.channel;

import com.melvero.mca.go.player.events.playbackcontrol.ChannelSelectedEvent;
import com.melvero.mca.gvpclient.model.LiveChannel;

import org.greenrobot.eventbus.EventBus;

/**
 * Switches the live player to a channel picked in the channel list.
 */
public final class ChannelSwitcher {

    private ChannelSwitcher() {
    }

    public static void switchTo(LiveChannel channel) {
        EventBus.getDefault().post(new ChannelSelectedEvent(channel));
    }
}
