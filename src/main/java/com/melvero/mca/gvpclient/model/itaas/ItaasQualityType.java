package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.QualityType;

/**
 * Quality codes of the catalog, with the QualityType value each stands for.
 */
public enum ItaasQualityType {
    UNKNOWN("", QualityType.UNKNOWN),
    HD("HD", QualityType.HD),
    SD("SD", QualityType.SD),
    LD("LD", QualityType.LD);

    private final String value;
    private final QualityType quality;

    ItaasQualityType(String value, QualityType quality) {
        this.value = value;
        this.quality = quality;
    }

    /**
     * Ignores case; unknown or null text gives UNKNOWN.
     */
    public static ItaasQualityType fromString(String value) {
        for (ItaasQualityType t : values()) {
            if (t.value.equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNKNOWN;
    }

    public final String value() {
        return value;
    }

    public final int getIntValue() {
        return quality.value();
    }
}
