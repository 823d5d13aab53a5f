/*
 * Holds the payment type code decoded from the PaymentType key as a plain int.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * paymentType is a PaymentType value.
 */
public class PaymentMethod {

    @Key("PaymentType")
    public int paymentType;

    @Override
    public String toString() {
        return "PaymentMethod [paymentType=" + paymentType + "]";
    }
}
