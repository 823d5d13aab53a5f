package com.melvero.mca.go.player.ui;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.player.controller.command.PlayerCommands;
import com.melvero.mca.gvpclient.model.LiveChannel;

/**
 * This class is a runnable made for swipes. It is thought to be delayed.
 * After the delay it plays the swiped channel, or restores the player view
 * when the channel did not change.
 */
final class SwipeChannelRunnable implements Runnable {
    final LiveChannel channel;
    final LiveChannel previousChannel;
    final LivePlayerTouchListener detector;
    
    SwipeChannelRunnable(final LivePlayerTouchListener detector, final LiveChannel channel, final LiveChannel previousChannel) {
        this.detector = detector;
        this.channel = channel;
        this.previousChannel = previousChannel;
    }

    @Override
    public final void run() {
        // Channels are compared by id. The same id means nothing changed, so the info display is
        // restored instead of playing. previousChannel must not be null when channel is set.
        if ( channel!=null &&  channel.id!=previousChannel.id){
            new StringBuilder("LivePlayerDetector.[onTouch.handler.runnable] Execute swipe (play) to").append(channel);
            // The now-playing program of the channel is sent as the schedule for the zapping
            // event.
            PlayerCommands.playChannel(channel);
            
            // Analytics: Browse Live Zapping
            AnalyticsTracker.trackLiveChannelSchedule(detector.playerView.getContext(), channel, channel.getNowProgram(), AnalyticsEventType.BROWSE_LIVE_ZAPPING, -1, ContentType.UNKNOWN);
            
        } else {
            detector.playerView.restoreChannelInfo();
        }
    }
}
