/*
 * Maps each role kind to the display text that value() returns, such as "Director" for DIRECTOR.
 */
package com.melvero.mca.gvpclient.model.type;

public enum RoleType {
    DIRECTOR("Director"),
    ACTOR("Actor");

    private final String value;

    RoleType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }
}
