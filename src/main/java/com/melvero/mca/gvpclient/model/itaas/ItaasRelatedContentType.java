package com.melvero.mca.gvpclient.model.itaas;

/**
 * Relation types of related contents, as named in the relatedcontents request.
 */
public enum ItaasRelatedContentType {
    NONE(""),
    MEDIA("media"),
    ACTOR("Actor"),
    DIRECTOR("Director"),
    SUBTITLE("subtitle");

    private final String value;

    ItaasRelatedContentType(String value) {
        this.value = value;
    }

    /**
     * Ignores case; unknown or null text gives NONE.
     */
    public static ItaasRelatedContentType fromString(String value) {
        for (ItaasRelatedContentType t : values()) {
            if (t.value.equalsIgnoreCase(value)) {
                return t;
            }
        }
        return NONE;
    }

    public final String value() {
        return value;
    }
}
