/*
 * Int codes for the two PIN kinds, parental and purchase control.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PinType {
    PARENTALCONTROL(1),
    PURCHASECONTROL(2);

    private final int value;

    PinType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
