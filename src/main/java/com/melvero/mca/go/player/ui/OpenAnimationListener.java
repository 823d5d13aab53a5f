/*
 * Tracks a channel list opening animation: the opening flag is up while it runs, and the list is
 * marked opened through setIsOpened only once it finishes.
 */
package com.melvero.mca.go.player.ui;

import android.view.animation.Animation;

/**
 * Marks the channel list open once it has widened.
 */
final class OpenAnimationListener implements Animation.AnimationListener {
    final ChannelListView channelList;

    OpenAnimationListener(ChannelListView channelList) {
        this.channelList = channelList;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        channelList.opening = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        channelList.opening = false;
        // Opened is reported only after the animation ends, never while it is still running.
        channelList.setIsOpened(true);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
