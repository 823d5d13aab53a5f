/*
 * Shows the catch-up channels in a grid that a ChannelCoverAdapter fills from ChannelManager
 * through the ChannelCallback methods. The fragment registers as a listener in onResume and
 * unregisters in onPause with the saved id, so callbacks arrive only while it is resumed. When
 * channels load, the adapter is cleared and the whole catch-up list is handed to onPageLoaded as
 * one page. When scrolling pauses, the ids of the visible channels go to analytics.
 */
package com.melvero.mca.go.catchup.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.access.ChannelManager;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.catchup.adapters.ChannelCoverAdapter;
import com.melvero.mca.go.common.fragments.GridBaseFragment;
import com.melvero.mca.go.access.listener.ChannelCallback;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

import java.util.List;

public class CatchupFragment
  extends GridBaseFragment<ItaasChannel>
  implements ChannelCallback
{
  private static final String TAG = "CatchupFragment";
  /**
   * Id returned by registerListener, and -1 until the first onResume; onPause hands it back so the
   * same registration is removed.
   */
  private int registrationId = -1;
  
  public static CatchupFragment newInstance()
  {
    return new CatchupFragment();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    this.registrationId = ChannelManager.getInstance(getActivity()).registerListener(this);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Builds the grid through the base class with a fresh channel cover adapter and the library
    // error text and link strings.
    return inflateView(paramLayoutInflater, paramViewGroup, new ChannelCoverAdapter(getActivity()), R.string.library_error, R.string.library_error_link);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    ChannelManager.getInstance(getActivity()).unregisterListener(this.registrationId);
  }
  
  @Override
  public final void onIdleScroll(int paramInt1, int paramInt2)
  {
    // Scrolling can be reported after the fragment is detached or before the adapter exists, and
    // both cases skip tracking.
    if ((getActivity() == null) || (this.adapter == null)) {
      return;
    }
    // paramInt1 is the first visible position and paramInt2 the count given to getVisibleItemIds,
    // so 4 and 3 report the channels at positions 4 to 6.
    AnalyticsTracker.trackScrollChannels(getActivity(), AnalyticsEventType.BROWSE_CATCHUPCHANNEL_SCROLL, paramInt1, this.adapter.getVisibleItemIds(paramInt1, paramInt2));
  }
  
  @Override
  public final void onItemsLoaded(List<?> paramList, boolean paramBoolean)
  {
    // A non-empty page is appended through addItems with its more-items flag, while a null or
    // empty page shows the empty state.
    if ((paramList != null) && (!paramList.isEmpty()))
    {
      addItems((List) paramList, paramBoolean);
      return;
    }
    showEmpty();
  }
  
  @Override
  public final void onChannelsFailed()
  {
    new ApiException("Channels retrieving error");
    showError();
  }
  
  @Override
  public final void onLoadError(GvpSession paramGvpSession) {}
  
  @Override
  public final void onChannelsLoaded()
  {
    // The full list is passed again on every load, so clearing first keeps a repeated load from
    // duplicating channels.
    clearAdapter();
    List localList = ChannelManager.getInstance(getActivity()).getCatchupChannels();
    // The whole list is passed as one page at offset 0, with its size given for both counts.
    onPageLoaded(localList, 0, localList.size(), localList.size());
  }
  
  @Override
  public final void onRetry() {}
}
