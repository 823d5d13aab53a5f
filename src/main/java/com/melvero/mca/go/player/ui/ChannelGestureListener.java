/*
 * Reacts to gestures on the channel list. A press cancels the pending auto-hide, gives a closed
 * list its opened background color, reports the interaction to the player and opens the list. A
 * scroll only reports the interaction and keeps the default return value.
 */
package com.melvero.mca.go.player.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.melvero.mca.go.player.controller.command.PlayerCommands;

import gt.movistar.go.R;

public class ChannelGestureListener extends GestureDetector.SimpleOnGestureListener{

    final ChannelListView channelList;
    
    private final String tag = ChannelGestureListener.class.getSimpleName();

    public ChannelGestureListener(final ChannelListView channelList) {
        super();
        this.channelList = channelList;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY){
        new StringBuilder("[").append(tag).append(".onScroll]");
        boolean result = super.onScroll(e1, e2, distanceX, distanceY);
        PlayerCommands.onChannelListInteraction();
        return result;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        new StringBuilder("[").append(tag).append(".onDown]");

        // The queued hide is removed first so that a hide scheduled earlier cannot close the list
        // that is opened further down.
        channelList.handler.removeCallbacks(channelList.hideRunnable);
        if (!channelList.isOpened) {
            channelList.setBackgroundColor(channelList.getResources().getColor(
                    R.color.background_channel_list_opened));
        }
        PlayerCommands.onChannelListInteraction();

        channelList.open();
        return super.onDown(e);
    }
}
