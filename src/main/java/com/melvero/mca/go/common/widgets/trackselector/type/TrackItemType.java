package com.melvero.mca.go.common.widgets.trackselector.type;

/**
 * Kind of track an item of the track selector stands for.
 */
public enum TrackItemType
{
	TYPE_AUDIO,
	TYPE_SUBTITLE,
	TYPE_UNKNOWN
}
