/*
 * Sets the channel list's closing flag for the length of a close animation: it is raised when the
 * animation starts and lowered when it ends, and repeats change nothing.
 */
package com.melvero.mca.go.player.ui;

import android.view.animation.Animation;

/**
 * Tracks the closing animation of the channel list.
 */
final class CloseAnimationListener implements Animation.AnimationListener {
    /**
     * Held so the callbacks can write the list's flag directly.
     */
    final ChannelListView channelList;

    CloseAnimationListener(ChannelListView channelList) {
        this.channelList = channelList;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        channelList.closing = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        channelList.closing = false;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
