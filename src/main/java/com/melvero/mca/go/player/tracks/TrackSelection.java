package com.melvero.mca.go.player.tracks;

import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.common.widgets.trackselector.type.TrackItemType;
import com.melvero.mca.player.MediaPlayerController;
import com.melvero.mca.track.Track;
import com.melvero.mca.track.type.TrackType;

import java.util.ArrayList;
import java.util.List;

/**
 * The audio and subtitle choices of the playing stream, and applying the one the user picks.
 */
public final class TrackSelection {

    private TrackSelection() {
    }

    /**
     * Audio tracks, then an off entry and the subtitle tracks.
     */
    public static List<TrackItem> buildItems(MediaPlayerController controller, String offText) {
        List<TrackItem> items = new ArrayList<TrackItem>(
                TrackListBuilder.buildTypedItems(controller.getAudioTracks(), TrackType.AUDIO, offText));
        List<Track> subtitles = new ArrayList<Track>();
        Track off = new Track();
        off.id = -1;
        off.type = TrackType.SUBTITLE;
        subtitles.add(off);
        if (controller.player != null && controller.player.getSubtitleTracks() != null) {
            subtitles.addAll(controller.player.getSubtitleTracks());
        }
        items.addAll(TrackListBuilder.buildTypedItems(subtitles, TrackType.SUBTITLE, offText));
        return items;
    }

    /**
     * An audio item selects its track; a subtitle item its track, or none for the off entry.
     */
    public static void apply(MediaPlayerController controller, TrackItem item) {
        if (item.type == TrackItemType.TYPE_AUDIO) {
            controller.selectAudioTrack((int) item.id);
        } else if (item.type == TrackItemType.TYPE_SUBTITLE) {
            controller.selectSubtitleTrack((int) item.id);
        }
    }
}
