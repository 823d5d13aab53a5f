package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.type.CatalogSortType;

/**
 * Sort keys of the catalog. PERSONAL sorts by the user's recommendations.
 */
public enum ItaasSortType {
    PERSONAL("Personal"),
    PUBLICATION_DATE("PublicationDate");

    private final String value;

    ItaasSortType(String value) {
        this.value = value;
    }

    /**
     * The sort key of the same name; null for null.
     */
    public static ItaasSortType fromCatalogSortType(CatalogSortType type) {
        return type == null ? null : valueOf(type.name());
    }

    public final String value() {
        return value;
    }
}
