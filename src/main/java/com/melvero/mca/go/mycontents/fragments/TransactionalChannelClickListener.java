/*
 * Click handler on the transactional screen that opens the current TV channel held by
 * ChannelManager, or falls back to the home tab when no channel is set.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.events.post.Navigator;
import android.view.View;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.navigation.Screen;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

final class TransactionalChannelClickListener implements android.view.View.OnClickListener {
  final MyTVTransactionalFragment fragment;
  
  TransactionalChannelClickListener(MyTVTransactionalFragment fragment) {
   this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
    ItaasChannel channel = ChannelManager.getInstance(this.fragment.getActivity()).tvChannel;
    if(channel != null) {
      // Posted with AnalyticsEventType.UNKNOWN and -1 as the last argument, the same values the
      // item click handler passes.
      ContentNavigator.postChannel(this.fragment.getActivity(), channel, AnalyticsEventType.UNKNOWN, -1);
    } else {
      Navigator.postTabSelected(Screen.HOME);
    }
  }
}
