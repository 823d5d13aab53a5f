/*
 * Int codes for kinds of media, with UNKNOWN taking 0.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MediaType {
    UNKNOWN(0),
    MOVIE(1),
    TRAILER(2);

    private final int value;

    MediaType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
