/*
 * PVR kinds keyed by their upper-case names and parsed without regard to case.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PvrType {
    UNKNOWN("UNKNOWN"),
    NPVR("NPVR"),
    RPVR("RPVR");

    private final String value;

    PvrType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }

    /**
     * Ignores case; unknown or null text gives UNKNOWN.
     */
    public static PvrType fromString(String value) {
        for (PvrType t : values()) {
            // For example, "npvr" still matches NPVR. equalsIgnoreCase returns false for null, so
            // null falls through to UNKNOWN.
            if (t.value.equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
