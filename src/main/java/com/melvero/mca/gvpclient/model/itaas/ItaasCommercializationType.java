package com.melvero.mca.gvpclient.model.itaas;

/**
 * Commercialization codes of the catalog. Each constant has the name of its CommercializationType.
 */
public enum ItaasCommercializationType {
    UNKNOWN(""),
    SVOD("SVOD"),
    TVOD("TVOD"),
    CATCHUP("Catchup"),
    NETWORK_CATCHUP("NetworkCatchup"),
    EXTERNAL_CATCHUP("ExternalCatchup"),
    TRANSPARENT_CATCHUP("TransparentCatchup");

    private final String value;

    ItaasCommercializationType(String value) {
        this.value = value;
    }

    /**
     * Ignores case; unknown or null text gives UNKNOWN.
     */
    public static ItaasCommercializationType fromString(String value) {
        for (ItaasCommercializationType t : values()) {
            if (t.value.equalsIgnoreCase(value)) {
                return t;
            }
        }
        return UNKNOWN;
    }

    public final String value() {
        return value;
    }
}
