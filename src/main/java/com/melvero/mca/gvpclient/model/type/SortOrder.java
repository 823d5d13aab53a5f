/*
 * Maps each sort direction to its short text: value() gives "asc" for ASCENDING and "desc" for
 * DESCENDING.
 */
package com.melvero.mca.gvpclient.model.type;

public enum SortOrder {
    ASCENDING("asc"),
    DESCENDING("desc");

    private final String value;

    SortOrder(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }
}
