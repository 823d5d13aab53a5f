/*
 * Hosts the tabbed pager for one channel. It reads the channel and sub channel ids from the launch
 * extras and sets up the pager once the channel is known, either at once or after the channel
 * manager's load callback. It also derives a default sort order. The filter form lists orderings
 * and sub channels, and its two select listeners write pending values. popToRootFragment commits
 * those values, reloads each pager fragment and records an analytics event, while tabs read the
 * committed state back through getChannelId and getOrderBy.
 */
package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.events.post.Navigator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.fragments.OnDataChangedListener;
import com.melvero.mca.go.common.util.FontUtils;
import com.melvero.mca.go.common.util.ThematicUtils;
import com.melvero.mca.go.navigation.Screen;
import com.melvero.mca.go.thematic.adapters.ChannelFilterAdapter;
import com.melvero.mca.go.thematic.adapters.ThematicPagerAdapter;
import com.melvero.mca.go.thematic.host.ChannelHost;
import com.melvero.mca.go.thematic.host.OrderProvider;
import com.melvero.mca.go.thematic.models.FilterItem;
import com.melvero.mca.go.thematic.models.ThematicExtras;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import java.util.ArrayList;
import java.util.List;

import gt.movistar.go.R;

/**
 * An activity that shows a ViewPager indicator.
 *
 */
public class ThematicActivity extends ViewPagerActivity
  implements ChannelCallback, OnDataChangedListener, ChannelHost, OrderProvider
{

  /**
   * Both adapters are created in showPrivacyPolicy and stay null until then, which is why
   * resetAppData checks them.
   */
  private ChannelFilterAdapter sortAdapter, subChannelAdapter;
  private ThematicPagerAdapter pagerAdapter;
  
  /**
   * Committed values, which the tabs read, sit beside pending values written by the filter
   * listeners, and -1 means nothing chosen; pending values take effect only in popToRootFragment.
   */
  long sortOrder = -1, pendingSortOrder = -1;
  long channelId = -1, subChannelId = -1, pendingSubChannelId = -1;
  /**
   * Stays -1 unless onCreate registered for the load callback, and onDestroy only unregisters when
   * it differs from -1.
   */
  private int channelCallbackId = -1;
  private ItaasChannel channel = null;
  private String channelTitle = null;
  private com.melvero.mca.gvpclient.model.type.ChannelType channelType = com.melvero.mca.gvpclient.model.type.ChannelType.VOD;
  /**
   * Set when the filter form found no sub channels, so popToRootFragment can fall back to the
   * channel's own id.
   */
  private boolean noSubChannels = false;

  private static final String TAG11 = "ThematicActivity";

  // Lets the filter listeners flag a changed filter selection
  void markFilterChanged()
  {
    filterOpen = true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    AnalyticsTracker.trackEventName(this, "_load");

    super.onCreate(savedInstanceState);

    ChannelManager cm = ChannelManager.getInstance(this);

    if (getIntent() != null)
    {
      Bundle bundle = getIntent().getExtras();
      if (bundle != null)
      {
        // When the extras or the channel manager are missing, the ids stay -1, the channelId check
        // below fails and no pager is set up.
        ThematicExtras extras = bundle.getParcelable("extraTA");
        if (extras != null && cm != null)
        {
          channelId = extras.channelId;
          subChannelId = extras.subChannelId;
        }
      }
    }

    if (channelId > 0)
    {
      // Go a look up the channel to register for a possible callback
      ItaasChannel ch = ChannelManager.getInstance(this).getChannelById(channelId);
      // Channel data may not be loaded yet, so this waits for the ChannelManager callback
      // (onChannelsLoaded), which looks the channel up again.
      if (ch == null)
      {
        // Register for channels data loaded messages and initialize later
        channelCallbackId = ChannelManager.getInstance(this).registerListener(this);
      }
      else
      { // Init the tabs immediately
        // Sets up the tabs at once because the channel manager already holds this channel.
        initChannel(ch);
      }
    }
  }
  
  private void initChannel(ItaasChannel c)
  {
    channel = c;

    channelTitle = channel.title;
    // The type must be set before styleTabIndicator, which uses it to choose between the live and
    // VOD default order.
    channelType = com.melvero.mca.gvpclient.model.type.ChannelType.fromInt(channel.channelType);
    
    styleTabIndicator();

    // The pager adapter gets this activity for two callbacks and uses the channel type to decide
    // its pages.
    pagerAdapter = new ThematicPagerAdapter(getFragmentManager(), this, this, channelType);
    
    setupPagerWithFilter(channelTitle, pagerAdapter, false, R.layout.widget_thematic_filter_form);

    // The back arrow is shown only when the pager has more than one page.
    setToolbarBackVisible(pagerAdapter.getCount() > 1);
    setCurrentPage(0);
  }

  private void styleTabIndicator()
  {
    if (channel == null)
      return;
    
    // For example, a LIVE channel with liveDefaultOrder 7 that AppConfig2 reports as invalid, and
    // an ordering list whose first id is 2, ends with sortOrder 2; if that list is null or empty,
    // the invalid value is kept.
    int defaultOrder = 0;
    if (channelType == com.melvero.mca.gvpclient.model.type.ChannelType.LIVE)
      defaultOrder = channel.liveDefaultOrder;
    else
      defaultOrder = channel.vodDefaultOrder;

    // If the channel's default ordering value is not valid, we will get the first value of AppConfig2.getInstance().getOrderingList()
    List<OrderDefinition> orderings = AppConfig2.getInstance().getOrderingList();
    if (!AppConfig2.getInstance().isValidOrdering(defaultOrder) && orderings != null && orderings.size() > 0)
      defaultOrder = orderings.get(0).getId();

    sortOrder = defaultOrder;
  }

  @Override
  public void onDestroy()
  {
    if (channelCallbackId != -1)
      ChannelManager.getInstance(this).unregisterListener(channelCallbackId);
    super.onDestroy();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    View layout = filterForm;

    // Each configuration change resets the filter form's width to the floating portrait width.
    layout.getLayoutParams().width = FontUtils.getFloatingPortraitWidth(this);
  }

  @Override
  public void onResume()
  {
    super.onResume();

    ChannelManager cm = ChannelManager.getInstance(this);

    // The channel found for subChannelId is passed to the tracker as its parent argument.
    ItaasChannel parent = cm.getChannelById(subChannelId);
    
    if (cm.isCatchupChannel(channel))
      AnalyticsTracker.trackGenreChannel(this, channel, parent, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_ACCESS, -1);
    else
      AnalyticsTracker.trackChannelPair(this, channel, parent, AnalyticsEventType.BROWSE_THEMATICAREA_ACCESS);
  }

  @Override
  final public boolean isHomeVisible()
  {
    ChannelManager cm = ChannelManager.getInstance(getApplicationContext());

    // The home button shows only when the current channel is a drawer channel.
    return (cm.isDrawerChannel(channel));
  }

  @Override
  public void onBackPressed()
  {
    // The player, an open detail or the filter form are closed by the default back handling
    // first.
    if (playerShown || isDetailOnTop() || showQuality())
    {
      super.onBackPressed();
      return;
    }

    // For the remaining cases, the selected drawer item decides where back leads instead of simply
    // finishing the activity.
    DrawerItem tm = DrawerAdapter.getSelectedItem();

    switch(tm.target)
    {
      case HOME:
        Navigator.postTabSelected(Screen.HOME);
        return;

      case CATCHUP:
      case CHANNEL_HOME:
        ChannelManager cm = ChannelManager.getInstance(this);

        if (channel != null)
        {
          // Catchup channels return to the catchup tab, and other channels open the home of their
          // parent channel. If channel is null, nothing is posted, but default back handling is
          // still skipped.
          if (cm.isCatchupChannelId(channel.id))
          {
            Navigator.postTabSelected(Screen.CATCHUP);
          }
          else
          {
            ItaasChannel parent = cm.getChannelById(channel.parentChannelId);
            loadChannelHome(parent, AnalyticsEventType.UNKNOWN, -1);
          }
        }
        return;

      case MY_TV_TRANSACTIONAL:
        Navigator.postMyTvTransactional();
        return;
        
      default:
        // Other drawer targets fall through to default back handling.
        break;
    }

    super.onBackPressed();
  }

  @Override
  final public String getSectionName()
  {
    // Null until initChannel has run.
    return channelTitle;
  }
  
  @Override
  public final void showPrivacyPolicy()
  {
    // The filter form stays empty until the channel is known.
    if (channel == null)
      return;

    RecyclerView filterSortLayout = (RecyclerView) filterForm.findViewById(R.id.filter_sorttype);

    filterSortLayout.setNestedScrollingEnabled(false);

    ArrayList<FilterItem> orderings = new ArrayList<FilterItem>();
    List<OrderDefinition> defaultOrderings = AppConfig2.getInstance().getOrderingList();

    if (defaultOrderings != null)
    {
      // Names are looked up by ordering id, and ids outside the array get an empty name. For
      // example, id 3 with a two-entry array yields "".
      String orderingNames[] = getResources().getStringArray(R.array.default_orderings_array);
      for(OrderDefinition t : defaultOrderings)
      {
        int id = t.getId();
        String name = "";

        if (id >= 0 && id < orderingNames.length)
          name = orderingNames[ id ];

        orderings.add(new FilterItem(name, id));
      }
    }

    // The sort list preselects the committed sortOrder, and its listener writes the pending order.
    sortAdapter = new ChannelFilterAdapter(orderings, sortOrder, new SortSelectListener(this));
    ThematicUtils.setupRecycler(filterSortLayout, sortAdapter, this);

    // Channels with a catchup parent never get the sub channel list.
    boolean isCatchupChannel = ChannelManager.getInstance(this).hasCatchupParent(channel);

    List<ItaasChannel> subChannels = null;
    if (channel != null && isCatchupChannel == false)
      subChannels = ChannelManager.getInstance(this).getSubcategoryItems(channel.id);

    // Hides the sub channel title and records that there are no sub channels, so popToRootFragment
    // can later substitute the channel's own id.
    if (subChannels == null || subChannels.isEmpty())
    {
      filterForm.findViewById(R.id.filter_subchannels_title).setVisibility(View.GONE);
      noSubChannels = true;
    }
    else
    {
      // getChannelId returns subChannelId when it is set and otherwise the first sub channel, so
      // the list always opens with an entry selected.
      subChannelId = getChannelId();
      ArrayList<FilterItem> subChannelFilterItems = ThematicUtils.toChannelModels(subChannels);
      subChannelAdapter = new ChannelFilterAdapter(subChannelFilterItems, subChannelId, new SubChannelSelectListener(this));
      RecyclerView filterSubChannelsLayout = (RecyclerView) filterForm.findViewById(R.id.filter_subchannels);

      filterSubChannelsLayout.setNestedScrollingEnabled(false);
      ThematicUtils.setupRecycler(filterSubChannelsLayout, subChannelAdapter, this);
    }
  }

  @Override
  final public long getChannelId()
  {
    long currentSubChannelId = -1;
    
    // For example, with subChannelId -1 and channel 10 having sub channels 11 and 12, the result
    // is 11. With no sub channels it is 10, and with no channel it is -1.
    if (subChannelId != -1)
    {
      currentSubChannelId = subChannelId;
    }
    else if (channel != null)
    {
      List<ItaasChannel> subChannels = ChannelManager.getInstance(this).getSubcategoryItems(channel.id);
      currentSubChannelId = subChannels == null || subChannels.isEmpty() ? channel.id : subChannels.get(0).id;
    }

    return currentSubChannelId;
  }

  @Override
  final public ItaasChannel getChannel()
  {
    return channel;
  }

  @Override
  final public void popToRootFragment()
  {
    // Commits the pending values, so a sub channel deselected in the list arrives here as -1.
    sortOrder = pendingSortOrder;
    subChannelId = pendingSubChannelId;

    // When there are no sub channels, -1 becomes the channel's own id so the tabs load the channel
    // itself.
    if (subChannelId == -1 && noSubChannels)
      if (channel != null)
        subChannelId = channel.id;

    // Point every tab of the pager at the selected sub channel
    ThematicPagerAdapter adapter = pagerAdapter;
    long selectedChannelId = subChannelId;
    // Fragments the adapter has not created yet are null and are skipped.
    if (adapter.allFragment != null)
      adapter.allFragment.loadChannel(selectedChannelId, this, true);
    if (adapter.vodFragment != null)
      adapter.vodFragment.loadChannel(selectedChannelId, this, true);
    if (adapter.l7dFragment != null)
      adapter.l7dFragment.loadChannel(selectedChannelId, this, true);
    if (adapter.liveFragment != null)
      adapter.liveFragment.loadChannel(selectedChannelId, this, true);

    ItaasChannel currentChannel = channel;
    long currentSubChannelId = subChannelId;
    long currentOrder = sortOrder;

    AnalyticsEventType defaultFilterEvent = AnalyticsEventType.BROWSE_THEMATICAREA_FILTER;

    AnalyticsEventType analyticsFilter;
    // Catchup channels and children of catchup channels report the catchup filter event.
    if (ChannelManager.getInstance(this).isCatchupChannel(currentChannel) || ChannelManager.getInstance(this).hasCatchupParent(currentChannel))
    { // catchup channels
      analyticsFilter = AnalyticsEventType.BROWSE_CATCHUPCHANNEL_FILTER;
    }
    else
    { // normal Channels
      analyticsFilter = defaultFilterEvent;
    }

    ItaasChannel child = null;
    // A child is looked up only when the committed sub channel differs from the channel, so
    // filtering the channel itself reports a null child.
    if (currentSubChannelId != currentChannel.id)
    {
      child = ChannelManager.getInstance(this).getChannelById(subChannelId);
    }
    
    // The content type comes from a fragment created for the current page.
    AnalyticsTracker.trackSortFilter(this, currentChannel, child, currentOrder, analyticsFilter, pagerAdapter.createFragment(getCurrentPage()).getContentType());
  }

  @Override
  final public void resetAppData()
  {
    // Returns both lists to the committed values, while the pending values stay as the listeners
    // left them.
    if (sortAdapter != null)
      sortAdapter.selectChannel(sortOrder, true);

    if (subChannelAdapter != null)
      subChannelAdapter.selectChannel(subChannelId, true);
  }

  @Override
  final public String getOrderBy()
  {
    // Maps the committed sort id to its order value through AppConfig2.
    return AppConfig2.getInstance().getOrderValue(sortOrder);
  }

  @Override
  final public void onChannelsFailed()
  {
    // Unregister this callback
    ChannelManager.getInstance(this).unregisterListener(channelCallbackId);
  }

  @Override
  final public void onChannelsLoaded()
  {
    // Looks up the channelId read in onCreate again, now that the channel data has loaded.
    ItaasChannel ch = ChannelManager.getInstance(this).getChannelById(channelId);

    if (ch != null) // Init the tabs
      initChannel(ch);

    // Unregister this callback
    ChannelManager.getInstance(this).unregisterListener(channelCallbackId);
  }

  @Override
  final public void onDataChanged()
  {
    // Refreshes the tab strip whenever a fragment reports changed data.
    tabStrip.refresh();
  }
  
}
