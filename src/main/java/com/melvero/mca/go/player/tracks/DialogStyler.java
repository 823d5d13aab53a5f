package com.melvero.mca.go.player.tracks;

import android.app.AlertDialog;
import android.view.WindowManager;

/**
 * Prepares a dialog whose content is a text field (PIN, e-mail): the keyboard opens with it.
 */
public final class DialogStyler {

    private DialogStyler() {
    }

    public static void applyStyle(AlertDialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
