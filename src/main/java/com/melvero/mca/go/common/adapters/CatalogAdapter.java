/*
 * Adapter for a mixed catalog grid that picks one of four cover kinds per item: live schedule,
 * network catch-up, landscape VoD or portrait VoD. Each kind is bound with the shared size, the
 * subscription list and its matching click listener. Listeners come either from the caller or, in
 * the analytics constructor, from three click handlers that post navigation events tagged with
 * this adapter's section and browse type. Bound live covers are kept by schedule id so
 * refreshLiveCovers can redraw the visible ones in place. The channel database supplies PVR
 * schedules and live channels during binding.
 */
package com.melvero.mca.go.common.adapters;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.LiveCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.epg.CompanyProducerCache;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasCompanyProducer;
import com.melvero.mca.gvpclient.model.itaas.ItaasGenericCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.List;

public class CatalogAdapter
  extends ItemAdapter<ItaasGenericCatalogItem>
{
  /**
   * Package-visible so the click handlers read the current section when a click happens; null
   * until setSection is called.
   */
  String section;
  private static final String TAG = "e";
  /**
   * Analytics type sent with each navigation event; it is set only by the analytics constructor
   * and kept by setSection.
   */
  AnalyticsEventType browseType;
  private CombinedItemListener l7dListener;
  /**
   * The last live cover bound for each schedule id, which lets refreshLiveCovers update it without
   * a rebind.
   */
  private LongSparseArray<LiveCoverLayout> liveLayouts = new LongSparseArray();
  private ChannelClickCallback liveListener;
  private final ChannelDatabase database;
  private ArrayList<Subscription> subscriptions;
  private ItemClickCallback vodListener;
  
  private CatalogAdapter(Context paramContext, List<Subscription> paramList)
  {
    super(paramContext);
    // The list is copied so later changes to the caller's list do not reach the covers, and a null
    // list leaves subscriptions null.
    if (paramList != null) {
      this.subscriptions = new ArrayList(paramList);
    }
    this.database = new ChannelDatabase(paramContext, (byte)0);
  }
  
  private void setup(String paramString, AnalyticsEventType paramAnalyticsEventType)
  {
    this.browseType = paramAnalyticsEventType;
    this.section = paramString;
    this.vodListener = new VoDCoverClickHandler(this);
    this.liveListener = new LiveCoverClickHandler(this);
    this.l7dListener = new L7DCoverClickHandler(this);
  }
  
  public CatalogAdapter(Context paramContext, List<Subscription> paramList, ItemClickCallback paramItemClickCallback, CombinedItemListener paramCombinedItemListener, ChannelClickCallback paramChannelClickCallback)
  {
    this(paramContext, paramList);
    // These callers supply their own listeners, so section and browseType stay null.
    this.vodListener = paramItemClickCallback;
    this.l7dListener = paramCombinedItemListener;
    this.liveListener = paramChannelClickCallback;
  }
  
  public CatalogAdapter(Context paramContext, List<Subscription> paramList, AnalyticsEventType paramAnalyticsEventType)
  {
    this(paramContext, paramList);
    setup(null, paramAnalyticsEventType);
  }
  
  @Override
  public final void bindContentViewHolder(BaseViewHolder paramBaseViewHolder, int paramInt)
  {
    // The holder's class was chosen from getContentViewType for this position, so it decides how
    // the item is bound.
    if ((paramBaseViewHolder instanceof LandscapeViewHolder))
    {
      VoDItem localVoDItem = this.items.get(paramInt);
      // Provider details come from the shared company-producer cache, keyed by the item's provider
      // id.
      ItaasCompanyProducer localItaasCompanyProducer = CompanyProducerCache.getCompanyProducer(localVoDItem.getProviderId());
      LandscapeViewHolder localLandscapeViewHolder = (LandscapeViewHolder)paramBaseViewHolder;
      // Resetting first clears whatever a recycled holder showed for an earlier item.
      localLandscapeViewHolder.coverLayout.resetCover();
      localLandscapeViewHolder.coverLayout.setView(localVoDItem, localItaasCompanyProducer, this.size, false, this.vodListener, this.subscriptions, paramInt, ContentType.ALL);
      return;
    }
    if ((paramBaseViewHolder instanceof VoDViewHolder))
    {
      VoDItem localVoDItem = this.items.get(paramInt);
      ItaasCompanyProducer localItaasCompanyProducer = CompanyProducerCache.getCompanyProducer(localVoDItem.getProviderId());
      VoDViewHolder localVoDViewHolder = (VoDViewHolder)paramBaseViewHolder;
      int coverSize = this.size;
      localVoDViewHolder.coverLayout.resetCover();
      localVoDViewHolder.coverLayout.setSize(coverSize);
      localVoDViewHolder.coverLayout.setView(localVoDItem, localItaasCompanyProducer, false, this.vodListener, this.subscriptions, paramInt, ContentType.ALL);
      return;
    }
    if ((paramBaseViewHolder instanceof LiveViewHolder))
    {
      LiveSchedule localLiveSchedule = this.items.get(paramInt);
      LiveViewHolder localLiveViewHolder = (LiveViewHolder)paramBaseViewHolder;
      // The PVR schedule is looked up on every bind and attached to the schedule before the cover
      // reads it.
      localLiveSchedule.pvrSchedule = this.database.getPvrSchedule(localLiveSchedule.id);
      int coverSize = this.size;
      localLiveViewHolder.coverLayout.resetCover(LiveCoverLayout.epgBackgroundColor);
      localLiveViewHolder.coverLayout.setSize(coverSize);
      localLiveViewHolder.coverLayout.setView(localLiveSchedule, localLiveSchedule.channelMode, this.database, this.liveListener, paramInt, ContentType.ALL);
      // Kept so refreshLiveCovers can redraw this cover later without rebinding.
      this.liveLayouts.put(localLiveSchedule.id, localLiveViewHolder.coverLayout);
      return;
    }
    if ((paramBaseViewHolder instanceof L7DViewHolder))
    {
      L7DItem localL7DItem = this.items.get(paramInt);
      // The item's distributor is looked up as a live channel in the database, and the cover is
      // given that channel.
      LiveChannel localLiveChannel = this.database.getLiveChannel(localL7DItem.getDistributor());
      L7DViewHolder localL7DViewHolder = (L7DViewHolder)paramBaseViewHolder;
      localL7DViewHolder.coverLayout.clear();
      localL7DViewHolder.coverLayout.setView(localL7DItem, localLiveChannel, this.size, false, this.l7dListener, this.subscriptions, paramInt, ContentType.ALL);
      return;
    }
  }
  
  @Override
  public final BaseViewHolder createContentViewHolder(int paramInt, LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    // These view types match getContentViewType: 2 live, 3 VoD, 4 landscape, 6 L7D; any other
    // value returns null.
    switch (paramInt)
    {
    default: 
      return null;
    case 3: 
      return new VoDViewHolder(paramLayoutInflater.inflate(R.layout.item_cover_vod, paramViewGroup, false));
    case 4: 
      return new LandscapeViewHolder(paramLayoutInflater.inflate(R.layout.item_cover_landscape, paramViewGroup, false));
    case 2: 
      return new LiveViewHolder(paramLayoutInflater.inflate(R.layout.item_cover_live, paramViewGroup, false));
    case 6: 
      return new L7DViewHolder(paramLayoutInflater.inflate(R.layout.item_cover_l7d, paramViewGroup, false));
    }
  }
  
  @Override
  protected final int getContentViewType(int paramInt)
  {
    // A position past the end of the list falls through to the portrait VoD type 3.
    if (paramInt < this.items.size())
    {
      ItaasGenericCatalogItem localItaasGenericCatalogItem = (ItaasGenericCatalogItem)this.items.get(paramInt);
      // The checks run in order, so an item whose pid contains LSC is live even if it is also
      // network catch-up or has landscape images.
      if (localItaasGenericCatalogItem.pid.contains("LSC")) {
        return 2;
      }
      if (localItaasGenericCatalogItem.getCommercializationType() == CommercializationType.NETWORK_CATCHUP) {
        return 6;
      }
      // Either an editorial or a landscape image is enough for the wide cover, and items with
      // neither use the portrait cover.
      if ((localItaasGenericCatalogItem.getEditorialImageUrl() != null) || (localItaasGenericCatalogItem.getLandscapeCoverImageUrl() != null)) {
        return 4;
      }
    }
    return 3;
  }
  
  public final void refreshLiveCovers(int paramInt1, int paramInt2)
  {
    new StringBuilder("updateTimeTick: firstVisiblePosition[").append(paramInt1).append("]  lastVisiblePosition[")
        .append(paramInt2).append("] COUNT[").append(getItemCount()).append("]");
    // -1 marks a position that could not be found, so nothing is refreshed.
    if ((paramInt1 == -1) || (paramInt2 == -1)) {
      return;
    }
    // The last position is clamped to the list, so 12 with 10 items becomes 9.
    if (paramInt2 >= this.items.size()) {
      paramInt2 = -1 + this.items.size();
    }
    int i = paramInt1;
    for (;;)
    {
      if (i > paramInt2) {
        return;
      }
      ItaasGenericCatalogItem localItem = (ItaasGenericCatalogItem)this.items.get(i);
      // Only live schedules whose cover is still stored are redrawn, and every other row keeps its
      // binding.
      if (localItem.isLiveSchedule())
      {
        LiveCoverLayout localLiveCoverLayout = (LiveCoverLayout)this.liveLayouts.get(localItem.id);
        if (localLiveCoverLayout != null) {
          localLiveCoverLayout.setView(localItem, localItem.channelMode, this.database, this.liveListener, i, ContentType.ALL);
        }
      }
      i++;
    }
  }
  
  public final void setSection(String paramString)
  {
    // Keeps the current browseType, but setup also builds new click handlers that replace any
    // listeners given to the listener constructor.
    setup(paramString, this.browseType);
  }
  
  public final void setSubscriptions(ArrayList<Subscription> paramArrayList)
  {
    if (paramArrayList != null) {
      // Copied as in the constructor, and the full refresh below rebinds every cover with the new
      // list.
      this.subscriptions = new ArrayList(paramArrayList);
    } else {
      this.subscriptions = null;
    }
    notifyDataSetChanged();
  }
}
