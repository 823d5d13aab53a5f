package com.melvero.mca.gvpclient.model.type;

/**
 * A lower value is a better quality; LD has the highest value and UNKNOWN is below all.
 */
public enum QualityType {
    UNKNOWN(0),
    HD(1),
    SD(2),
    LD(3);

    private final int value;

    QualityType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give UNKNOWN.
     */
    public static QualityType fromInt(int value) {
        for (QualityType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
