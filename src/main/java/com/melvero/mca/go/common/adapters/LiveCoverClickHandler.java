/*
 * Turns a click on a live cover into a navigation event tagged with the schedule's track id and
 * the owning CatalogAdapter's section and browse type.
 */
package com.melvero.mca.go.common.adapters;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ChannelClickCallback;
import com.melvero.mca.gvpclient.model.LiveSchedule;

final class LiveCoverClickHandler
  implements ChannelClickCallback
{
  final CatalogAdapter catalogAdapter;
  
  LiveCoverClickHandler(CatalogAdapter paramCatalogAdapter)
  {
    this.catalogAdapter = paramCatalogAdapter;
  }
  
  @Override
  public final void onLiveScheduleClick(LiveSchedule paramLiveSchedule, int paramInt, ContentType paramContentType)
  {
    // Section and browse type are read when the click happens, so a later setSection applies to
    // the next click.
    ContentNavigator.postLiveScheduleSelected(paramLiveSchedule, paramLiveSchedule.getTrackID(), this.catalogAdapter.section, this.catalogAdapter.browseType, paramInt, paramContentType);
  }
}
