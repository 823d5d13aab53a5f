/*
 * Turns each episode rights outcome into one PurchaseFlowListener call: a granted right asks for
 * purchase, catch-up passes through, and no right goes to subscribe, rent or block TVOD depending
 * on whether the episode is rentable and renting is blocked.
 */
package com.melvero.mca.go.detail.purchase.listener;

import com.melvero.mca.go.detail.purchase.pricing.PurchaseFlowListener;

/**
 * Hands the outcome of an episode rights check to a {@link PurchaseFlowListener}.
 */
public final class EpisodePricingBridge implements EpisodePricingListener {

    final PurchaseFlowListener target;

    public EpisodePricingBridge(PurchaseFlowListener target) {
        this.target = target;
    }

    @Override
    public void onAccessGranted() { target.onRequestPurchase(); }

    @Override
    public void onExternalCatchup() { target.onExternalCatchup(); }

    @Override
    public void onCancelled() { target.onSubscribe(); }

    @Override
    public void onAccessDenied() { target.onRent(); }

    @Override
    public void onProceed() { target.onBlockTvod(); }
}
