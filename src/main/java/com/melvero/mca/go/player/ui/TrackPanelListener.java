/*
 * Handles a pick in the quality list. The quality text shows the picked item's name at once, then
 * the name and the item's id are posted on the default EventBus for the subscriber to act on.
 */
package com.melvero.mca.go.player.ui;

import com.melvero.mca.go.common.widgets.trackselector.listener.OnTrackItemClickListener;
import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.player.eventbus.events.ui.QualityActionItemClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A quality picked in the quality list; the item's id is the video's.
 */
final class TrackPanelListener implements OnTrackItemClickListener {
    final BottomPlaybackControlView view;

    TrackPanelListener(BottomPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public final void onItemClick(TrackItem item) {
        view.setQualityText(item.name);
        EventBus.getDefault().post(new QualityActionItemClickEvent(item.name, item.id));
    }
}
