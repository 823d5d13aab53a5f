package com.melvero.mca.go.player.adapter;

import com.melvero.mca.gvpclient.model.LiveChannel;

/**
 * Adapter of the live player's channel list.
 */
public interface ChannelListAdapter {
    /**
     * The channel playing now, or null.
     */
    LiveChannel getSelectedChannel();
}
