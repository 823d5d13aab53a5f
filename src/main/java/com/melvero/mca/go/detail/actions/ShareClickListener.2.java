package com.melvero.mca.go.detail.actions;

import android.view.View;

/**
 * Share clicks are routed to the listener's onPurchase callback.
 */
final class ShareClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;
    ShareClickListener(final ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(final View v) {
        this.adapter.listener.onPurchase();
    }
}
