package com.melvero.mca.go.player.controller.command;

import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.player.control.events.playbackcontrol.SeekBarNewPositionEvent;
import com.melvero.mca.go.player.events.ShowPlayerUIEvent;
import com.melvero.mca.go.player.events.playbackcontrol.ChannelSelectedEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayLiveButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickPlayerAreaEvent;
import com.melvero.mca.go.player.events.playbackcontrol.OnClickStopButtonEvent;
import com.melvero.mca.go.player.events.playbackcontrol.UserGestureEvent;
import com.melvero.mca.gvpclient.model.LiveChannel;

import org.greenrobot.eventbus.EventBus;

/**
 * Commands of the player controls, posted as events to the player screen that is showing.
 */
public final class PlayerCommands {

    private PlayerCommands() {
    }

    public static void togglePlayPause() {
        post(new OnClickPlayButtonEvent());
    }

    /**
     * The stop button of remote (cast) playback.
     */
    public static void resume() {
        post(new OnClickStopButtonEvent());
    }

    /**
     * Back to the live position.
     */
    public static void skipForward() {
        post(new OnClickPlayLiveButtonEvent());
    }

    /**
     * Seek bar released at progress; 0 restarts a live programme from its start.
     */
    public static void seekTo(int progress) {
        post(new SeekBarNewPositionEvent(progress));
    }

    public static void playChannel(LiveChannel channel) {
        post(new ChannelSelectedEvent(channel));
    }

    /**
     * The selected audio or subtitle track; the player screen subscribes to TrackItem.
     */
    public static void selectTrack(TrackItem item) {
        post(item);
    }

    public static void onPlayerTouched() {
        post(new OnClickPlayerAreaEvent());
    }

    public static void onChannelListInteraction() {
        post(new UserGestureEvent());
    }

    public static void onMiniguideClicked() {
        post(new ShowPlayerUIEvent());
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
