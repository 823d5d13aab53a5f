/*
 * Holds one price option decoded by @Key, with its amount, quality and recurrence settings kept as
 * raw numbers.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * A price of a product. quality is a QualityType value and recurrenceType a RecurrenceType value.
 */
public class PricingModel {

    @Key("PricingModelId")
    public long pricingModelId;

    /**
     * A float, so an amount such as 0.1 is stored only approximately.
     */
    @Key("Price")
    public float price;

    @Key("Quality")
    public int quality;

    @Key("IsRecurring")
    public boolean isRecurring;

    @Key("RecurrenceType")
    public int recurrenceType;

    /**
     * Kept apart from the recurrence type, and stays 0 when the JSON omits it.
     */
    @Key("RecurrenceDays")
    public int recurrenceDays;

    @Override
    public String toString() {
        return "PricingModel [pricingModelId=" + pricingModelId + ", price=" + price + ", quality=" + quality
                + ", isRecurring=" + isRecurring + ", recurrenceType=" + recurrenceType + ", recurrenceDays=" + recurrenceDays + "]";
    }
}
