package com.melvero.mca.go.player.ui;

/**
 * Closes the channel list after it was left alone.
 */
final class HideChannelListRunnable implements Runnable {
    final ChannelListView channelList;

    HideChannelListRunnable(ChannelListView channelList) {
        this.channelList = channelList;
    }

    @Override
    public final void run() {
        channelList.close();
    }
}
