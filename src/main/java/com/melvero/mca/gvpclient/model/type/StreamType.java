/*
 * Holds the single stream kind SS, whose value() text equals its name.
 */
package com.melvero.mca.gvpclient.model.type;

public enum StreamType {
    SS("SS");

    private final String value;

    StreamType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }
}
