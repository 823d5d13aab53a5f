package com.melvero.mca.gvpclient.model.type;

/**
 * A code of the EPG's comma-separated program type column.
 */
public final class ProgramType {

    private final int value;

    public ProgramType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
