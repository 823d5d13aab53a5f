/*
 * Opens a live channel when the miniguide time is tapped, using the content id first and the
 * fallback id otherwise.
 */
package com.melvero.mca.go.player.ui;

import android.view.View;

import com.melvero.mca.go.common.launcher.LiveChannelLauncher;

final class MiniguideTimeClickListener implements View.OnClickListener {
    
    final MiniguideView view;
    final long contentId;
    final long fallbackId;
    
    /**
     * senderId becomes the first-choice id. A value of -1 marks an id as absent, and when both are
     * -1 a tap does nothing.
     */
    MiniguideTimeClickListener(final MiniguideView view, final long senderId, final long fallbackId) {
        this.view = view;
        this.contentId = senderId;
        this.fallbackId = fallbackId;
    }

    @Override
    public final void onClick(final View v) {
        if (contentId != -1) {
            LiveChannelLauncher.openChannel(view.getContext(), contentId);
        } else if (fallbackId != -1){
            LiveChannelLauncher.openChannel(view.getContext(), fallbackId);
        }
    }
}
