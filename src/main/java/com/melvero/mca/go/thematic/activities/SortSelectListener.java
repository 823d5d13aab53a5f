/*
 * Filter-list callback that stores the chosen ordering id as the activity's pending sort order and
 * flags the filter as changed, ignoring isOpen.
 */
package com.melvero.mca.go.thematic.activities;

import com.melvero.mca.go.thematic.callbacks.CatalogCallback;

final class SortSelectListener implements CatalogCallback
{
  final ThematicActivity activity;

  SortSelectListener(ThematicActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onChange(long id, boolean isOpen)
  {
    activity.pendingSortOrder = id;
    activity.markFilterChanged();
  }
}
