/*
 * Next navigation level codes; CONTENTS is the only constant, with code 1.
 */
package com.melvero.mca.gvpclient.model.type;

public enum NextLevelType {
    CONTENTS(1);

    private final int value;

    NextLevelType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
