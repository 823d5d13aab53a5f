/*
 * Turns a click on an L7D cover into a navigation event tagged with the item's track id and the
 * owning CatalogAdapter's section and browse type.
 */
package com.melvero.mca.go.common.adapters;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.CombinedItemListener;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

final class L7DCoverClickHandler
  implements CombinedItemListener
{
  final CatalogAdapter catalogAdapter;
  
  L7DCoverClickHandler(CatalogAdapter paramCatalogAdapter)
  {
    this.catalogAdapter = paramCatalogAdapter;
  }
  
  @Override
  public final void onL7DItemClick(L7DItem paramL7DItem, int paramInt, ContentType paramContentType)
  {
    // Section and browse type are read when the click happens, so a later setSection applies to
    // the next click.
    ContentNavigator.postL7DItemSelected(paramL7DItem, paramL7DItem.getTrackID(), this.catalogAdapter.section, this.catalogAdapter.browseType, paramInt, paramContentType);
  }
}
