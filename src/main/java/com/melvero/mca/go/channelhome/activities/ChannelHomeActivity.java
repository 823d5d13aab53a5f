/*
 * Hosts one channel's home screen. onCreate reads the channelID extra, looks the channel up in
 * ChannelManager and sets the toolbar title. It adds a ChannelHomeFragment only on first creation.
 * The same channel drives analytics on every resume and decides whether the home drawer entry is
 * visible. Back presses go to the drawer's selected tab when neither the player nor a detail is on
 * top.
 */
package com.melvero.mca.go.channelhome.activities;

import com.melvero.mca.go.events.post.Navigator;
import android.os.Bundle;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.channelhome.fragments.ChannelHomeFragment;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.navigation.Screen;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import gt.movistar.go.R;

import java.util.List;

public class ChannelHomeActivity
  extends BaseActivity
{
  private static final String TAG2 = "ChannelHomeActivity";
  private ItaasChannel channel = null;
  private String channelTitle = null;
  
  @Override
  public final boolean isHomeVisible()
  {
    // The home entry is visible only when the shown channel is one of the drawer channels, and the
    // possibly null channel is passed on unchanged.
    return ChannelManager.getInstance(getApplicationContext()).isDrawerChannel(this.channel);
  }
  
  @Override
  public final void refreshChannelIds(List<Long> paramList)
  {
    // Asks EpgSync to refresh today's live schedules for the given channel ids, tagged with the
    // live-schedules request name.
    EpgSync.getInstance(getApplicationContext()).updateLiveChannelSchedulesToday(paramList, "com.melvero.mca.gvpclient.request.epg.liveschedules");
  }
  
  @Override
  public void onBackPressed()
  {
    // The drawer's current selection decides which tab back returns to.
    DrawerItem localDrawerItem = DrawerAdapter.getSelectedItem();
    new StringBuilder("[onBackPressed] ").append(localDrawerItem);
    // With no player and no detail shown, back returns to the drawer's selected section.
    // Other targets fall back to the default back behaviour.
    if ((!this.playerShown) && (!isDetailOnTop()))
    {
      switch (localDrawerItem.target)
      {
      default: 
        super.onBackPressed();
        return;
      case HOME: 
        Navigator.postTabSelected(Screen.HOME);
        return;
      case CATCHUP: 
        Navigator.postTabSelected(Screen.CATCHUP);
        return;
      case TV_GUIDE: 
        Navigator.postTabSelected(Screen.TV_GUIDE);
        return;
      }
    }
    super.onBackPressed();
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // -1 means no channel, and it stays -1 when the intent or its extras are missing; it is still
    // passed to the fragment below.
    long l = -1L;
    if ((getIntent() != null) && (getIntent().getExtras() != null))
    {
      l = getIntent().getExtras().getLong("channelID", -1L);
      if (l != -1L)
      {
        this.channel = ChannelManager.getInstance(this).getChannelById(l);
        new StringBuilder("[onCreate]: channelId[").append(this.channel).append("]");
      }
    }
    // An unknown id leaves channel null, so the toolbar title and the fragment tag stay null.
    if (this.channel != null) {
      this.channelTitle = this.channel.title;
    }
    updateToolbar(this.channelTitle);
    // On recreation the fragment manager restores the earlier fragment, so adding again here would
    // stack a second copy.
    if (paramBundle == null) {
      ChannelHomeFragment localChannelHomeFragment = ChannelHomeFragment.newInstance(l);
      this.fragmentManager.beginTransaction().add(R.id.content_fragment, localChannelHomeFragment, this.channelTitle).commit();
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // This runs on every resume, so each return to the screen is tracked again.
    AnalyticsTracker.trackCatchupChannel(this, this.channel, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL);
  }
}
