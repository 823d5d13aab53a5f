/*
 * Forwards a play-live tap to the adapter's listener as onComplete, the same call the play-channel
 * button makes.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

final class PlayLiveClickListener implements View.OnClickListener {
    final ButtonAdapter adapter;
    PlayLiveClickListener(final ButtonAdapter adapter) {
        this.adapter = adapter;
    }


    public final void onClick(final View v) {
        this.adapter.listener.onComplete();
    }
}
