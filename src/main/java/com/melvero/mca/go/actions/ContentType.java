package com.melvero.mca.go.actions;

/**
 * Analytics content type of a clicked item; value is sent as CONTENTTYPE.
 */
public enum ContentType {
    ALL("ALL"),
    LIVE("LIVE"),
    VOD("VOD"),
    L7D("L7D"),
    UNKNOWN("UNKNOWN");

    public final String value;

    ContentType(String value) {
        this.value = value;
    }
}
