package com.melvero.mca.go.common.widgets.factory;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.melvero.mca.go.common.widgets.drawable.PlaceholderDrawable;
import com.melvero.mca.go.common.widgets.placeholder.PlaceholderConfig;

/**
 * Builds placeholder drawables.
 */
public final class DrawableFactory
{
	private DrawableFactory()
	{
	}

	/**
	 * A null text takes the configuration's own text, if it has one.
	 */
	public static PlaceholderDrawable create(PlaceholderConfig config, Context context, String text)
	{
		if (text == null && config.textRes != 0)
		{
			text = context.getString(config.textRes);
		}
		return new PlaceholderDrawable(ContextCompat.getColor(context, config.backgroundColorRes),
				ContextCompat.getColor(context, config.textColorRes), text);
	}
}
