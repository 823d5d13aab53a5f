package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Clickable frame of a subscription offer: its image and title.
 */
public class SubscriptionCoverLayout extends FrameLayout
{
	public SubscriptionCoverLayout(Context context)
	{
		super(context);
	}

	public SubscriptionCoverLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
