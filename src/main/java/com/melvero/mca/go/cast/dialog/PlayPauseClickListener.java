/*
 * Toggles cast playback from the dialog's play button, recording an analytics event for resume or
 * pause before it sends the command.
 */
package com.melvero.mca.go.cast.dialog;

import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;

final class PlayPauseClickListener implements View.OnClickListener {
    final CastControllerDialog dialog;
    PlayPauseClickListener(CastControllerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The manager's paused state, not the icon, chooses the action.
        if (this.dialog.castManager.isPaused()) {
            String tag = CastControllerDialog.TAG;
            AnalyticsTracker.trackEvent(this.dialog.getContext(), AnalyticsEventType.BROWSE_CHROMECAST_POPUP_RESUME);
            this.dialog.castManager.play();
            // The icon flips at once, before the receiver reports back. The playing or paused
            // event then redraws it through updateMediaInfo.
            this.dialog.updatePlayButton(true);
        } else {
            String tag = CastControllerDialog.TAG;
            AnalyticsTracker.trackEvent(this.dialog.getContext(), AnalyticsEventType.BROWSE_CHROMECAST_POPUP_PAUSE);
            this.dialog.castManager.pause();
            this.dialog.updatePlayButton(false);
        }

    }
}
