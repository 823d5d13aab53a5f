package com.melvero.mca.go.common.widgets.layouts.listeners;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;

/**
 * Click on a L7D item cover, with its list position and analytics content type.
 */
public interface CombinedItemListener
{
	void onL7DItemClick(L7DItem item, int position, ContentType contentType);
}
