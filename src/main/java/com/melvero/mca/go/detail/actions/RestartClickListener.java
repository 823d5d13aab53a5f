/*
 * Forwards a tap on the restart button to the adapter's listener as onCancel; the tapped view is
 * ignored.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

final class RestartClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;

    RestartClickListener(final ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(final View v) {
        this.adapter.listener.onCancel();
    }
}
