package com.melvero.mca.go.channelhome.fragments;

import android.os.Bundle;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.home.cards.CardBuilder;
import com.melvero.mca.go.home.cover.ChannelAdapter;
import com.melvero.mca.go.home.fragments.HomeBaseFragment;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Home-style grid of one channel's subcategory items. It requests the banner links of the special
 * channels among them.
 */
public class ChannelHomeFragment
  extends HomeBaseFragment
{
  private static final String TAG = "ChannelHomeFragment";
  private ItaasChannel channel;
  private List<Long> liveScheduleIds;
  
  /**
   * The id travels in the arguments so that a fragment recreated by the system still knows its
   * channel.
   */
  public static ChannelHomeFragment newInstance(long paramLong)
  {
    ChannelHomeFragment localChannelHomeFragment = new ChannelHomeFragment();
    Bundle localBundle = new Bundle();
    localBundle.putLong("channelID", paramLong);
    localChannelHomeFragment.setArguments(localBundle);
    return localChannelHomeFragment;
  }
  
  @Override
  public final AnalyticsEventType getTrackingType()
  {
    // Catchup channels report catchup scroll events; every other channel is tracked as
    // thematic-area scroll.
    if (ChannelManager.getInstance(getActivity()).isCatchupChannel(this.channel)) {
      return AnalyticsEventType.BROWSE_CATCHUPCHANNEL_CHANNEL_SCROLL;
    }
    return AnalyticsEventType.BROWSE_THEMATICAREA_CATEGORIES_SCROLL;
  }
  
  @Override
  public final int getContentType()
  {
    return new CardBuilder(getActivity()).mediumGap;
  }
  
  @Override
  public final void initManagers()
  {
    long l = getArguments().getLong("channelID", -1L);
    this.channel = ChannelManager.getInstance(getActivity()).getChannelById(l);
  }
  
  @Override
  public final void prepareChannelList()
  {
    // Requires initManagers to have set channel first, because channel.id is read directly.
    List localList1 = ChannelManager.getInstance(getActivity()).getSubcategoryItems(this.channel.id);
    ChannelAdapter localChannelAdapter = this.adapter;
    localChannelAdapter.reset();
    ArrayList localArrayList = new ArrayList();
    if (localList1 != null)
    {
      Iterator localIterator = localList1.iterator();
      while (localIterator.hasNext())
      {
        ItaasChannel localItaasChannel = (ItaasChannel)localIterator.next();
        localChannelAdapter.channels.add(localItaasChannel);
        // Only special channels other than the adapter's excluded channel get their links
        // requested.
        if ((localItaasChannel.isSpecialChannel) && (localItaasChannel.id != localChannelAdapter.excludedChannelId)) {
          localArrayList.add(Long.valueOf(localItaasChannel.id));
        }
      }
    }
    localChannelAdapter.notifyDataSetChanged();
    // Replaced on every load; loadChannelDetails reads only this latest list.
    this.liveScheduleIds = localArrayList;
  }
  
  @Override
  public final void releaseManagers() {}
  
  @Override
  public final void registerReceivers() {}
  
  @Override
  public final void resetLiveState() {}
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Uses the ids from the last prepareChannelList. A null or empty list makes loadChannelDetails
    // do nothing.
    loadChannelDetails();
    refreshContent();
  }
  
  @Override
  public final void loadChannelDetails()
  {
    if ((this.liveScheduleIds == null) || (this.liveScheduleIds.isEmpty())) {
      return;
    }
    this.detailsLoader.downloadChannelLinkContent(getActivity(), this.liveScheduleIds, -1);
  }
}
