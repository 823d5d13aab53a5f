/*
 * Turns touches on the live player into either a tap or a vertical channel swipe. A press shows
 * the player UI and records its Y position. On release, a Y difference of more than 75 in either
 * direction posts a swipe-end event and shows the info of the next or previous channel. It then
 * schedules a SwipeChannelRunnable to run one second later. A shorter movement is reported as a
 * player touch.
 */
package com.melvero.mca.go.player.ui;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import com.melvero.mca.go.player.controller.command.PlayerCommands;
import com.melvero.mca.go.player.events.ShowPlayerUIEvent;
import com.melvero.mca.go.player.events.SwipeEndEvent;
import com.melvero.mca.gvpclient.model.LiveChannel;

final class LivePlayerTouchListener implements View.OnTouchListener {
    /**
     * Y of the last press, kept between calls so the release can measure the distance.
     */
    private float downY;
    private float upY;
    final LivePlayerView playerView;
    
    public LivePlayerTouchListener(final LivePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        if (v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }

        playerView.notifyTouch();

        float deltaY = 0;
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                EventBus.getDefault().post(new ShowPlayerUIEvent());
                downY = event.getY();
                result = true;
                break;

            case MotionEvent.ACTION_UP:
                upY = event.getY();
                // This is positive when the finger moved up. A press at 500 and release at 380
                // gives 120, which picks the next channel. A press at 380 and release at 500 gives
                // -120, which picks the previous one.
                deltaY = downY - upY;
                // a swipe needs a vertical distance of more than 75
                if (Math.abs(deltaY) > 75.0F) {
                    EventBus.getDefault().post(new SwipeEndEvent());
                    playerView.cancelPendingSwipe();
                    LiveChannel newChannel = null;
                    // The channel playing at release is kept so the runnable can tell whether the
                    // swipe really changed the channel.
                    LiveChannel channelToUpdate = playerView.getCurrentChannel();
                    if (deltaY < 0) {
                        newChannel = playerView.getPreviousChannel();
                    }
                    if (deltaY > 0) {
                        newChannel = playerView.getNextChannel();
                    }
                    if (newChannel != null) {
                        new StringBuilder("[LivePlayerDetector.onTouch] swipe update ui to").append(newChannel);
                        playerView.showChannelInfo(newChannel.id);
                        playerView.swipeHandler = new Handler();
                        playerView.swipeRunnable = new SwipeChannelRunnable(this, newChannel, channelToUpdate);
                        playerView.swipeHandler.postDelayed(playerView.swipeRunnable, 1000L);
                    }
                    result = true;
                } else {
                    new StringBuilder("[LivePlayerDetector.onTouch] :Swipe was only ").append(Math.abs(deltaY))
                            .append(" long, need at least 75");
                    PlayerCommands.onPlayerTouched();
                }
                break;
            // Only a press or a swipe-length release returns true.
            default:
                result = false;
                break;
        }
        return result;
    }
}
