/*
 * Dialog button listener that posts the stored PIN through AgreementState.postString whichever
 * button is clicked, because the button index is ignored.
 */
package com.melvero.mca.go.preferences.parental;

import com.melvero.mca.go.events.post.AgreementState;
import android.content.DialogInterface;


public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ParentalControlController controller;
    final String pin;

    public ConfirmClickListener(ParentalControlController controller, String pin) {
        this.controller = controller;
        this.pin = pin;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AgreementState.postString(this.pin);
    }
}
