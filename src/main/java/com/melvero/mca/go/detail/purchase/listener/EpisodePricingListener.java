package com.melvero.mca.go.detail.purchase.listener;

/**
 * Outcome of {@link com.melvero.mca.go.detail.purchase.EpisodePurchasePresenter}.
 */
public interface EpisodePricingListener {

    /** A right was found. */
    void onAccessGranted();

    /** A right was found for an external catch-up episode. */
    void onExternalCatchup();

    /** No right, and the episode is not rented. */
    void onCancelled();

    /** No right for a rentable episode, and renting is not blocked. */
    void onAccessDenied();

    /** No right for a rentable episode, and renting is blocked (or the check failed). */
    void onProceed();
}
