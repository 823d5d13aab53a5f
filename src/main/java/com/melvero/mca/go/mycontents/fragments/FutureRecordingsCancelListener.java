/*
 * Cancelling the dialog sets the fragment's dialog flag to true, the same value the button handler
 * sets, so both ways out of the dialog end in one state.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.content.DialogInterface;

final class FutureRecordingsCancelListener implements DialogInterface.OnCancelListener {
  final MyTVFutureRecordingsFragment fragment;
  
  FutureRecordingsCancelListener(MyTVFutureRecordingsFragment fragment) {
   this.fragment = fragment;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog) {
    this.fragment.setDialogActive(true);
  }
}
