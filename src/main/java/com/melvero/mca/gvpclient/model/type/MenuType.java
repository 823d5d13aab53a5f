/*
 * Int codes for the two menu kinds, HOME and DRAWER.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MenuType {
    HOME(1),
    DRAWER(2);

    private final int value;

    MenuType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
