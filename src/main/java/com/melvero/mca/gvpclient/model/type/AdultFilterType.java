/*
 * Single adult filter option whose value() gives its string form.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AdultFilterType {
    NONADULTONLY("NonAdultOnly");

    private final String value;

    AdultFilterType(String value) {
        this.value = value;
    }

    public final String value() {
        return value;
    }
}
