/*
 * Drives the item-level purchase decision once a service check or rights result arrives.
 * handlePurchaseResult(true) tells the listener whether the item is EXTERNAL_CATCHUP
 * (onPricingStart) or not (onPricingError). With false, TVOD items go on to a BLOCK_TVOD check
 * answered by CatchupFlowCallback, which can lead through sign-in, payment methods and pricings;
 * other types are cancelled. Every listener call is skipped when listener is null.
 */
package com.melvero.mca.go.detail.purchase;

import android.content.Context;

import com.melvero.mca.go.detail.pricing.PricingListener;
import com.melvero.mca.go.detail.servicecheck.ServiceChecker;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter in charge of querying and loading available pricings for a given item.
 */
public class PurchasePresenter {
    static final String TAG = "a";


    /**
     * The payment method that PaymentMethodCallback must find before any pricings are requested.
     */
    static final PaymentType DEFAULT_PAYMENT_TYPE = PaymentType.BILLING;


    // Data
    public final Context context;
    public final CommercializationItem  item;
    private final CommercializationType commercializationType;
    public final List<UserRight> userRights;
    // Callback
    public PricingListener listener;


    public PurchasePresenter(Context context, CommercializationItem item, List<UserRight> userRights) {
        this.context = context;
        this.item = item;
        // Read once here, so later changes to the item's commercialization type are not seen.
        commercializationType = this.item.getCommercializationType();
        // Copied so that later changes to the caller's list do not reach the presenter; null stays
        // null.
        this.userRights = userRights == null ? null : new ArrayList<>(userRights);
    }


    final void notifyPurchaseCancelled() {
        if (listener != null) listener.onPricingLoaded();
    }


    public final void handlePurchaseResult(boolean fetchPricing) {
        if (fetchPricing) {
            if (commercializationType == CommercializationType.EXTERNAL_CATCHUP) {
                if(listener != null) listener.onPricingStart();
            } else {
                if(listener != null) listener.onPricingError();
            }
            return;
        }

        switch (commercializationType) {
            case TVOD:
                ServiceChecker.checkService(context, ServiceTypeName.BLOCK_TVOD, new CatchupFlowCallback(this));
                break;
            default:
                notifyPurchaseCancelled();
                break;
        }
    }

}
