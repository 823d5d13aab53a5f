/*
 * Int codes for the two payment routes, BILLING and SIA.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PaymentType {
    BILLING(1),
    SIA(2);

    private final int value;

    PaymentType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
