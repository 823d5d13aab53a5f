package com.melvero.mca.go.common.animations.visibility;

import android.view.View;

/**
 * Creates the visibility animations of a trigger view (a floating button or a footbar).
 */
public final class ViewAnimators
{
	private ViewAnimators()
	{
	}

	public static ViewAnimation forView(View trigger)
	{
		return new ViewAnimation(trigger);
	}
}
