package com.melvero.mca.gvpclient.model.type;

/**
 * A code of the EPG's comma-separated program genre column.
 */
public final class GenreType {

    private final int value;

    public GenreType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
