/*
 * Describes a rental right filled from the annotated keys, with its start and expiration given in
 * seconds.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The user's right to watch a rented item. Dates are in seconds.
 */
public class CanWatch {

    @Key("StartDate")
    public long startDate;

    @Key("ExpirationDate")
    public long expirationDate;

    @Key("PricingModel")
    public PricingModel pricingModel;

    @Key("SourceProductId")
    public long sourceProductId;

    @Key("SourceProductType")
    public int sourceProductType;

    @Override
    public String toString() {
        // pricingModel is left out of this text; only the two dates and the source product fields
        // appear.
        return "CanWatch [startDate=" + startDate + ", expirationDate=" + expirationDate + ", sourceProductId="
                + sourceProductId + ", sourceProductType=" + sourceProductType + "]";
    }
}
