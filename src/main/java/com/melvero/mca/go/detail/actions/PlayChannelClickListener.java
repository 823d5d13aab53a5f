/*
 * Forwards a tap on the play-channel button to the adapter's listener as onComplete, ignoring the
 * tapped view.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

final class PlayChannelClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;
    PlayChannelClickListener(final ButtonAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onClick(final View v) {
        this.adapter.listener.onComplete();
    }
}
