package com.melvero.mca.go.detail.actions;

import android.view.View;

/**
 * Share button of {@link ButtonAdapter}; share clicks are routed to the listener's onPurchase
 * callback.
 */
final class ButtonShareClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;
    ButtonShareClickListener(final ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(final View v) {
        this.adapter.listener.onPurchase();
    }
}
