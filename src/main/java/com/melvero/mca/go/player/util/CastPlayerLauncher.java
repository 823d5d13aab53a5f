package com.melvero.mca.go.player.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.cast.MediaInfo;
import com.melvero.mca.go.cast.dialog.CastControllerDialog;

/**
 * Shows the cast controller for what the cast device plays; callback runs when it is closed.
 */
public final class CastPlayerLauncher {

    private CastPlayerLauncher() {
    }

    public static void launch(Activity activity, MediaInfo mediaInfo, DialogInterface.OnDismissListener callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        CastControllerDialog dialog = new CastControllerDialog(activity);
        dialog.setOnDismissListener(callback);
        dialog.show();
    }
}
