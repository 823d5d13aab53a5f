package com.melvero.mca.gvpclient.model.type;

/**
 * Analytics event collections; value() is the event name stored and sent.
 */
public enum EventCollection {
    COLLECTION_BROWSING("BROWSING"),
    COLLECTION_NETWORK("NETWORK"),
    COLLECTION_PLAY_LIVE("PLAY_LIVE"),
    COLLECTION_PLAY_VOD("PLAY_VOD"),
    COLLECTION_PERF_PLAY_LIVE("PERF_PLAY_LIVE"),
    COLLECTION_PERF_PLAY_VOD("PERF_PLAY_VOD");

    private final String value;

    EventCollection(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }

    /**
     * Unknown or null text gives null.
     */
    public static EventCollection fromString(String value) {
        for (EventCollection c : values()) {
            if (c.value.equals(value)) {
                return c;
            }
        }
        return null;
    }
}
