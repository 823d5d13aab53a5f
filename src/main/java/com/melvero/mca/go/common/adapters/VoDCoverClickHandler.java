/*
 * Turns a click on a VoD cover into a navigation event tagged with the item's track id and the
 * owning CatalogAdapter's section and browse type.
 */
package com.melvero.mca.go.common.adapters;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VoDCoverClickHandler
  implements ItemClickCallback
{
  final CatalogAdapter catalogAdapter;
  
  VoDCoverClickHandler(CatalogAdapter paramCatalogAdapter)
  {
    this.catalogAdapter = paramCatalogAdapter;
  }
  
  @Override
  public final void onVoDItemClick(VoDItem paramVoDItem, int paramInt, ContentType paramContentType)
  {
    // Section and browse type are read when the click happens, so setSection changes apply to
    // later clicks.
    ContentNavigator.postVoDItemSelected(paramVoDItem, paramVoDItem.getTrackID(), this.catalogAdapter.section, this.catalogAdapter.browseType, paramInt, paramContentType);
  }
}
