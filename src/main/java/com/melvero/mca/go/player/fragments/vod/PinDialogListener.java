/*
 * Handles both buttons of the PIN dialog that VoDPlayerFragment builds. The positive button sends
 * the typed text on with a fresh session, and any other button releases the player and closes the
 * screen.
 */
package com.melvero.mca.go.player.fragments.vod;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvero.mca.gvpclient.GVPClient;

/**
 * Buttons of the parental PIN dialog: the PIN is checked with a session; cancelling ends playback.
 */
final class PinDialogListener implements DialogInterface.OnClickListener {
    final VoDPlayerFragment fragment;
    final EditText input;

    PinDialogListener(VoDPlayerFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The text is read when the button is clicked, so an empty field is still sent on to
            // be checked.
            GVPClient.getSession(fragment.getActivity(), new PlayOnPinCallback(fragment, input.getText().toString()));
        } else {
            fragment.abortPlayback();
            fragment.closePlayer();
        }
    }
}
