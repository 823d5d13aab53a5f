/*
 * Passes every touch on the channel list to its gesture detector, whose answer decides whether the
 * event is consumed. When the finger lifts, it also schedules the list to hide and reports the
 * interaction to the player.
 */
package com.melvero.mca.go.player.ui;

import android.view.MotionEvent;
import android.view.View;

import com.melvero.mca.go.player.controller.command.PlayerCommands;

final class ChannelTouchListener implements View.OnTouchListener {

    final ChannelListView channelList;
    
    ChannelTouchListener(final ChannelListView channelList) {
        this.channelList = channelList;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            ChannelListView.scheduleHide(channelList);
            PlayerCommands.onChannelListInteraction();
        }
        return channelList.gestureDetector.onTouchEvent(event);
    }
}
