package com.melvero.mca.go.common.widgets.trackselector.model;

import com.melvero.mca.go.common.widgets.trackselector.type.TrackItemType;

/**
 * One audio or subtitle entry of the track selector. The id -1 is the "off" entry; value is what
 * maps the entry back to its source (list position, language or track index).
 */
public final class TrackItem
{
	public final TrackItemType type;
	public final long id;
	public final String name;
	public final String value;
	public boolean selected;

	public TrackItem(TrackItemType type, long id, String name)
	{
		this(type, id, name, null);
	}

	public TrackItem(TrackItemType type, long id, String name, String value)
	{
		this.type = type;
		this.id = id;
		this.name = name;
		this.value = value;
	}
}
