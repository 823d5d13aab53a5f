/*
 * Field kind codes; PASSWORD is the only constant, with code 1.
 */
package com.melvero.mca.gvpclient.model.type;

public enum FieldType {
    PASSWORD(1);

    private final int value;

    FieldType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
