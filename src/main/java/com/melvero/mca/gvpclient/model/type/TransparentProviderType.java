/*
 * Numbers each provider kind, with 0 for UNKNOWN. fromInt checks each constant and falls back to
 * UNKNOWN, so it never returns null: fromInt(1) gives FOX and fromInt(7) gives UNKNOWN.
 */
package com.melvero.mca.gvpclient.model.type;

public enum TransparentProviderType {
    UNKNOWN(0),
    FOX(1);

    private final int value;

    TransparentProviderType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give UNKNOWN.
     */
    public static TransparentProviderType fromInt(int value) {
        for (TransparentProviderType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
