/*
 * Sends the product id and its type id as decimal text together with the session token, and parses
 * the envelope's content as a list of PricingModel.
 */
package com.melvero.mca.gvpclient.request.api.commerce;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;
import java.util.List;

/**
 * GET Commerce/Pricing: the pricing models of a product.
 */
public class PricingRequest extends AuthRequest<List<PricingModel>> {

    public PricingRequest(GvpSession session, long productId, long productTypeId) {
        super(session, "GET", "Commerce/Pricing");
        params.put("productId", String.valueOf(productId));
        // The productTypeId argument is sent under the shorter name productType.
        params.put("productType", String.valueOf(productTypeId));
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<List<PricingModel>>>() {}.getType();
    }
}
