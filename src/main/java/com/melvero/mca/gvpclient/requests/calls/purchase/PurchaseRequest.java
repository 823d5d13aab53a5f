/*
 * Builds an authenticated POST to buy a product. The ids are sent as decimal text, the payment and
 * product enums as their numeric value() codes, and the PIN as given. The answer parses into a
 * PurchaseResponse.
 */
package com.melvero.mca.gvpclient.requests.calls.purchase;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PurchaseResponse;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.request.backend.AuthRequest;

import org.codehaus.jackson.type.TypeReference;

import java.lang.reflect.Type;

/**
 * POST Commerce/Purchase: buys a product with a pricing model; the purchase PIN guards it.
 */
public class PurchaseRequest extends AuthRequest<PurchaseResponse> {

    public PurchaseRequest(GvpSession session, long productId, long pricingModelId, PaymentType paymentType, ProductType productType, String pin) {
        super(session, "POST", "Commerce/Purchase");
        // String.valueOf turns the long ids into decimal text, so an id of 42 is sent as "42".
        params.put("productId", String.valueOf(productId));
        params.put("pricingModelId", String.valueOf(pricingModelId));
        // Both paymentType and productType must be non-null, because value() is called on them
        // here; a null throws NullPointerException while the request is being built.
        params.put("paymentType", String.valueOf(paymentType.value()));
        params.put("productType", String.valueOf(productType.value()));
        params.put("pin", pin);
    }

    @Override
    public Type getResponseType() {
        return new TypeReference<GvpResponse<PurchaseResponse>>() {}.getType();
    }
}
