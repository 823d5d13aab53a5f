package com.melvero.mca.go.detail.purchase.pricing;

/**
 * Outcome of the rights check of an item: what its primary action is. Also known as
 * PurchaseActionListener.
 */
public interface PurchaseFlowListener {

    /** No right, and the item is sold by subscription. */
    void onSubscribe();

    /** A right exists: playback still depends on the rental and licence dates. */
    void onRequestPurchase();

    /** A right exists for an external catch-up item. */
    void onExternalCatchup();

    /** No right, and the item can be rented. */
    void onRent();

    /** No right, and renting is blocked by the user's BLOCK_TVOD service. */
    void onBlockTvod();
}
