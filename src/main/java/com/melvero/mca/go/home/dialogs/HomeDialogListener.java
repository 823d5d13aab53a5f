package com.melvero.mca.go.home.dialogs;

/**
 * Told when the user session has ended, so that it can be started again.
 */
public interface HomeDialogListener {
    void onSessionEnd();
}
