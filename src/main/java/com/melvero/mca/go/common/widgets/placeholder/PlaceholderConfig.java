package com.melvero.mca.go.common.widgets.placeholder;

import gt.movistar.go.R;

/**
 * Looks of a placeholder drawn where no image can be shown: colours and the text shown when the
 * caller gives none (0 = no text).
 */
public enum PlaceholderConfig
{
	DEFAULT(R.color.placeholder_background, R.color.placeholder_text, 0),
	JUST_AIRED(R.color.placeholder_background, R.color.placeholder_text, R.string.placeholder_just_aired);

	public final int backgroundColorRes;
	public final int textColorRes;
	public final int textRes;

	PlaceholderConfig(int backgroundColorRes, int textColorRes, int textRes)
	{
		this.backgroundColorRes = backgroundColorRes;
		this.textColorRes = textColorRes;
		this.textRes = textRes;
	}
}
