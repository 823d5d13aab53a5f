/*
 * Play mode codes; SS is the only constant, with code 1.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PlayType {
    SS(1);

    private final int value;

    PlayType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
