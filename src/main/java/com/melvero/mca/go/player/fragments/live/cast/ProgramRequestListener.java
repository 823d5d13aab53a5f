/*
 * Handles the result of a channel reload: success puts the new channels into the live screen's
 * channel list and marks the channel that plays, while failure changes nothing but the flag.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

/**
 * Puts the reloaded channels, with what is on now, into the channel list and allows the next
 * reload.
 */
final class ProgramRequestListener implements ResultListener<Object> {
    final LivePlaybackController controller;

    ProgramRequestListener(LivePlaybackController controller) {
        this.controller = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onSuccess(Object result) {
        // The requesting flag is cleared on both paths, so a failed reload does not block later
        // ones.
        controller.requesting = false;
        if (controller.playerFragment.channelSelector != null) {
            controller.playerFragment.channelSelector.setChannels((List<LiveChannel>) result);
            // setChannels replaces the list, so the current channel is marked again from the
            // shared state; without a channel the id passed is -1.
            controller.playerFragment.channelSelector.selectChannel(controller.liveState.getChannelId());
        }
    }

    @Override
    public final void onError(ApiException exception) {
        controller.requesting = false;
    }
}
