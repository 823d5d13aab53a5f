/*
 * Keeps a track's properties as parallel key and value lists read by index, and a video index.
 */
package com.visualon.OSMPPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VisualOn track (asset) types: a track's key/value properties and a selection of
 * track indexes.
 */
public final class VOCommonPlayerAssetSelection {

    private VOCommonPlayerAssetSelection() {
    }

    public static class VOOSMPAssetProperty {

        final List<String> keys = new ArrayList<>();
        final List<Object> values = new ArrayList<>();

        void put(String key, Object value) {
            keys.add(key);
            values.add(value);
        }

        public int getPropertyCount() {
            return keys.size();
        }

        public String getKey(int index) {
            return keys.get(index);
        }

        public Object getValue(int index) {
            return values.get(index);
        }
    }

    public static class VOOSMPAssetIndex {

        private final int videoIndex;

        VOOSMPAssetIndex(int videoIndex) {
            this.videoIndex = videoIndex;
        }

        public int getVideoIndex() {
            return videoIndex;
        }
    }
}
