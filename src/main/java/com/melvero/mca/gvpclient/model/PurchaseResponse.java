package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The purchased product, with the user's new right to watch it.
 */
public class PurchaseResponse {

    @Key("Product")
    public SimpleItem product;

    @Override
    public String toString() {
        return "PurchaseResponse [product=" + product + "]";
    }
}
