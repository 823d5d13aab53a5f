/*
 * Sends the user to the TV guide tab when a view on the finished recordings screen is clicked, by
 * posting Screen.TV_GUIDE through Navigator.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.events.post.Navigator;
import android.view.View;

import com.melvero.mca.go.navigation.Screen;

final class FinishedRecordingsGuideListener implements View.OnClickListener {
  final MyTVFinishedRecordingsFragment fragment;
  
  FinishedRecordingsGuideListener(MyTVFinishedRecordingsFragment fragment) {
   this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
    Navigator.postTabSelected(Screen.TV_GUIDE);
  }
}
