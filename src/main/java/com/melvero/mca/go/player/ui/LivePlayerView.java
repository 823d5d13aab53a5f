package com.melvero.mca.go.player.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melvero.mca.go.player.fragments.live.LiveState;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import gt.movistar.go.R;

/**
 * The live player's overlay: channel and programme info, the channel list, the mini guide and a
 * vertical swipe to change channel.
 */
public class LivePlayerView extends PlayerView {

    /**
     * A touch within this time keeps the controls on.
     */
    static final long TOUCH_HOLD_MS = 3000L;

    public ChannelListView channelList;
    MiniguideView miniguide;
    private TextView channelNameText;
    private TextView programNameText;
    private long lastTouchMillis;

    /**
     * The pending channel change of the last swipe.
     */
    Handler swipeHandler;
    Runnable swipeRunnable;

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews(R.layout.widget_player_live);
        channelList = (ChannelListView) findViewById(R.id.player_channel_list);
        miniguide = (MiniguideView) findViewById(R.id.player_miniguide);
        channelNameText = (TextView) findViewById(R.id.player_channel_name);
        programNameText = (TextView) findViewById(R.id.player_program_name);
        setOnTouchListener(new LivePlayerTouchListener(this));
    }

    final void notifyTouch() {
        lastTouchMillis = System.currentTimeMillis();
    }

    @Override
    public final boolean isTouchActive() {
        return super.isTouchActive() || channelList.isOpened
                || System.currentTimeMillis() - lastTouchMillis < TOUCH_HOLD_MS;
    }

    final void cancelPendingSwipe() {
        if (swipeHandler != null && swipeRunnable != null) {
            swipeHandler.removeCallbacks(swipeRunnable);
        }
    }

    final LiveChannel getCurrentChannel() {
        return channelList.getChannelAdapter().getSelectedChannel();
    }

    final LiveChannel getNextChannel() {
        return channelList.nextChannel();
    }

    final LiveChannel getPreviousChannel() {
        return channelList.previousChannel();
    }

    /**
     * Shows the name and the programme on now of a channel in the list.
     */
    final void showChannelInfo(long channelId) {
        for (int i = 0; i < channelList.getChannelAdapter().getCount(); i++) {
            LiveChannel channel = channelList.getChannelAdapter().getItem(i);
            if (channel.id == channelId) {
                showInfo(channel, channel.getNowProgram());
                return;
            }
        }
    }

    /**
     * Back to the info of the channel that plays.
     */
    final void restoreChannelInfo() {
        LiveChannel current = getCurrentChannel();
        if (current != null) {
            showChannelInfo(current.id);
        }
    }

    /**
     * Shows the channel, its programme at the state's position and the progress within it.
     */
    public final void showState(LiveState state) {
        showInfo(state.channel, state.program);
        bottomControls.updateLiveProgress(state.program, state.getPosition());
        if (state.channel != null) {
            channelList.selectChannel(state.channel.id);
        }
    }

    private void showInfo(LiveChannel channel, LiveSchedule program) {
        channelNameText.setText(channel != null ? channel.name : "");
        programNameText.setText(program != null ? program.name : "");
        miniguide.show(channel, program);
    }
}
