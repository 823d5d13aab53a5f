package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The block that shows the playback status of an episode.
 */
public class PlaybackInfoLayout extends LinearLayout
{
	public PlaybackInfoLayout(Context context)
	{
		super(context);
	}

	public PlaybackInfoLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
