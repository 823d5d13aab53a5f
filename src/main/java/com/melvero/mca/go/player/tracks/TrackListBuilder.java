/*
 * Converts subtitle descriptions and player tracks into TrackItem lists for a track selector,
 * keeping input order. A null list gives an empty list, and an entry with id -1 becomes the off
 * choice labelled with the caller's offText.
 */
package com.melvero.mca.go.player.tracks;

import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;
import com.melvero.mca.go.common.widgets.trackselector.type.TrackItemType;
import com.melvero.mca.gvpclient.model.Subtitle;
import com.melvero.mca.track.Track;
import com.melvero.mca.track.type.TrackType;

import java.util.ArrayList;
import java.util.List;

public final class TrackListBuilder {
    
    public static List<TrackItem> buildSubtitleItems (List<Subtitle> spec, String offText) {
        List<TrackItem> items = new ArrayList<>();
        int numItems = spec != null ? spec.size() : 0;
        
        for (int i = 0; i < numItems; i++) {
            Subtitle subSpec = spec.get(i);
            if (subSpec.id == -1) {
                items.add(new TrackItem(TrackItemType.TYPE_SUBTITLE, -1, offText, String.valueOf(i)));
            } else {
                // The regex removes everything from the first " -" onward, so a title "English -
                // Forced" is shown as "English". The item's last argument is the entry's position
                // in spec, as text.
                items.add(new TrackItem(TrackItemType.TYPE_SUBTITLE, subSpec.id, subSpec.language.title.replaceAll(" -.*", ""), String.valueOf(i)));
            }
        }
        
        return items;
    }
    
    
    public static List<TrackItem> buildTypedItems (List<Track> tracks, TrackType type, String offText) {
        List<TrackItem> items = new ArrayList<>();
        int numItems = tracks != null ? tracks.size() : 0;
        
        for (int i = 0; i < numItems; i++) {
            Track subSpec = tracks.get(i);
            // Tracks of other types are skipped, so the output can be shorter than the input. The
            // item type follows the requested type, and any type other than AUDIO or SUBTITLE
            // stays TYPE_UNKNOWN.
            if (subSpec.type == type) {
                TrackItemType trackItemType = TrackItemType.TYPE_UNKNOWN;
                switch (type) {
                case AUDIO:
                    trackItemType = TrackItemType.TYPE_AUDIO;
                    break;
                case SUBTITLE:
                    trackItemType = TrackItemType.TYPE_SUBTITLE;
                    break;
                default:
                    break;
                }
                
                if (subSpec.id == -1) {
                    items.add(new TrackItem(TrackItemType.TYPE_SUBTITLE, -1, offText));
                } else {
                    items.add(new TrackItem(trackItemType, subSpec.id, subSpec.getDisplayLanguage(), subSpec.language));
                }
            }
        }
        
        return items;
    }
    
}
