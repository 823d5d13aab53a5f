/*
 * Forwards a tap on the record button to the adapter's listener as onRetry, whatever label
 * recState gave it.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

final class RecClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;

    RecClickListener(final ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(final View v) {
        this.adapter.listener.onRetry();
    }
}
