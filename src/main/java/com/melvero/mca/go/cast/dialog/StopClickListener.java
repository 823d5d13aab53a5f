/*
 * Handles the dialog's stop button. It records an analytics event, stops casting through the
 * manager when one exists, posts a reload and cancels the dialog.
 */
package com.melvero.mca.go.cast.dialog;

import com.melvero.mca.go.events.post.Navigator;
import android.view.View;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;

final class StopClickListener implements View.OnClickListener {
    final CastControllerDialog dialog;
    StopClickListener(CastControllerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String tag = CastControllerDialog.TAG;
        AnalyticsTracker.trackEvent(this.dialog.getContext(), AnalyticsEventType.BROWSE_CHROMECAST_POPUP_STOP);
        if (this.dialog.castManager != null) {
            this.dialog.castManager.stop();
        }


        // The reload is posted even when there was no manager to stop.
        Navigator.postReload();

        this.dialog.cancel();
    }
}
