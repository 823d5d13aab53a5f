/*
 * Plain mutable record of one stream track. The natural order compares only order, so two tracks
 * with equal order compare as equal whatever their type or language. getDisplayLanguage converts
 * language through LanguageNames, and toString leaves out description and codec.
 */
package com.melvero.mca.track;

import com.melvero.mca.media.util.LanguageNames;
import com.melvero.mca.track.type.TrackType;

/**
 * An audio, subtitle or video track of the playing stream. Tracks sort by order.
 */
public class Track implements Comparable<Track> {
    public int id;
    public TrackType type;
    public String language;
    public String description;
    public String codec;
    public int bitrate;
    public int order;

    public final String getDisplayLanguage() {
        return LanguageNames.toDisplayName(language);
    }

    @Override
    public int compareTo(Track other) {
        return Integer.compare(order, other.order);
    }

    @Override
    public String toString() {
        return "Track[" + type + " id=" + id + " lang=" + language + " bitrate=" + bitrate + "]";
    }
}
