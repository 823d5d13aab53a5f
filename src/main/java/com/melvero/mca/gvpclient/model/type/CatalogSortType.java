/*
 * ItaasSortType.fromCatalogSortType matches these constants by name with valueOf, so a constant
 * there needs the same name as its counterpart here.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogSortType {
    PUBLICATION_DATE("PublicationDate");

    private final String value;

    CatalogSortType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }
}
