package com.melvero.mca.go.common.widgets.trackselector.listener;

import com.melvero.mca.go.common.widgets.trackselector.model.TrackItem;

/**
 * Told which entry of a track selector was tapped.
 */
public interface OnTrackItemClickListener
{
	void onItemClick(TrackItem item);
}
