/*
 * Default VoD click callback for HomeCatalogAdapter. A click posts the item, its track id and the
 * source tag given at construction to the content navigator.
 */
package com.melvero.mca.go.home.cover;

import com.melvero.mca.go.events.post.ContentNavigator;
import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.go.common.widgets.layouts.listeners.ItemClickCallback;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

final class VodItemListener implements ItemClickCallback
{
	final HomeCatalogAdapter owner; 
	final String sourceTag;
	final AnalyticsEventType accessType;
	
	VodItemListener(final HomeCatalogAdapter owner, final String sourceTag)
	{
		this.owner = owner;
		this.sourceTag = sourceTag;
		// The analytics type is always null, so these clicks carry no analytics type. The
		// navigator also receives -1 instead of the clicked position.
		this.accessType = null;
	}

	@Override
	public final void onVoDItemClick(final VoDItem item, final int position, final ContentType pivotContentType)
    {
		ContentNavigator.postVoDItemSelected(item, item.getTrackID(), this.sourceTag, this.accessType, -1, pivotContentType);
    }
}
