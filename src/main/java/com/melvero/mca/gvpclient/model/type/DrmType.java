/*
 * DRM scheme codes; PLAYREADY is the only constant, with code 1.
 */
package com.melvero.mca.gvpclient.model.type;

public enum DrmType {
    PLAYREADY(1);

    private final int value;

    DrmType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
