/*
 * Pairs each service type with the text that value() returns; for both constants that text equals
 * the constant's own name.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ServiceTypeName {
    ADVANCED_TV("ADVANCED_TV"),
    BLOCK_TVOD("BLOCK_TVOD");

    private final String value;

    ServiceTypeName(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }
}
