/*
 * Filter-list callback that stores the chosen sub channel id as pending, or -1 when isOpen is
 * false, then flags the filter as changed.
 */
package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.callbacks.CatalogCallback;

final class SubChannelSelectListener implements CatalogCallback
{
  final ThematicActivity activity;

  SubChannelSelectListener(ThematicActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onChange(long id, boolean isOpen)
  {
    activity.pendingSubChannelId = isOpen ? id : -1;
    activity.markFilterChanged();
  }
}
