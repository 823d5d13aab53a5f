/*
 * Queries by one product id, sent as decimal text next to the session token, and parses the
 * envelope's content as a list of PaymentMethod.
 */
package com.melvero.mca.gvpclient.request.api.commerce;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PaymentMethod;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET Commerce/PaymentMethods: how the user may pay for a product.
 */
public class PaymentMethodsRequest extends AuthRequest<List<PaymentMethod>> {

    public PaymentMethodsRequest(GvpSession session, long productId) {
        super(session, "GET", "Commerce/PaymentMethods");
        params.put("productId", String.valueOf(productId));
    }

    @Override
    public Type getResponseType() {
        // The TypeReference keeps the full generic type, list element included, so each entry is
        // parsed as a PaymentMethod.
        return new TypeReference<GvpResponse<List<PaymentMethod>>>() {}.getType();
    }
}
