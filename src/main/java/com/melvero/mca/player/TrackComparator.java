package com.melvero.mca.player;

import com.melvero.mca.track.Track;

import java.util.Comparator;
import java.util.List;

/**
 * Orders tracks by the position of their language in the preferred list; languages not in the
 * list come after, in their current order.
 */
final class TrackComparator implements Comparator<Track> {
    final VisualOnPlayer player;
    private final List<String> preferredLanguages;

    TrackComparator(VisualOnPlayer player, List<String> preferredLanguages) {
        this.player = player;
        this.preferredLanguages = preferredLanguages;
    }

    @Override
    public final int compare(Track a, Track b) {
        return Integer.compare(rank(a), rank(b));
    }

    private int rank(Track track) {
        int index = preferredLanguages.indexOf(track.language);
        return index < 0 ? preferredLanguages.size() : index;
    }
}
