/*
 * Dialog button handler for the future recordings fragment; any button, whatever its index, calls
 * setDialogActive(true), matching what the cancel handler does.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.content.DialogInterface;

final class FutureRecordingsDialogListener implements DialogInterface.OnClickListener {
  final MyTVFutureRecordingsFragment fragment;
  
  FutureRecordingsDialogListener(MyTVFutureRecordingsFragment fragment) {
   this.fragment = fragment;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.fragment.setDialogActive(true);
  }
}
