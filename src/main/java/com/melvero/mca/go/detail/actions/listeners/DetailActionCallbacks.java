/*
 * Callback interface with four no-argument hooks: purchase, cancel, retry and complete.
 */
package com.melvero.mca.go.detail.actions.listeners;

public interface DetailActionCallbacks {
    void onPurchase();

    void onCancel();

    void onRetry();

    void onComplete();
}
