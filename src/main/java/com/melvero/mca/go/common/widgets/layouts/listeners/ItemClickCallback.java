package com.melvero.mca.go.common.widgets.layouts.listeners;

import com.melvero.mca.go.actions.ContentType;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;

/**
 * Click on a VoD item cover, with its list position and analytics content type.
 */
public interface ItemClickCallback
{
	void onVoDItemClick(VoDItem item, int position, ContentType contentType);
}
