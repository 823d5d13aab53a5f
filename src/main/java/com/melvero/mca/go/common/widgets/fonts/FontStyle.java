/*
 * Int constants 1 to 6 for font styles; values returns all six in ascending order for code that
 * must go over every style.
 */
package com.melvero.mca.go.common.widgets.fonts;

/**
 * Font styles, numbered from 1, as FontUtils#getTypeface takes them.
 */
public final class FontStyle
{
	public static final int LIGHT = 1;
	public static final int REGULAR = 2;
	public static final int ITALIC = 3;
	public static final int EXTRA_BOLD = 4;
	public static final int NORMAL = 5;
	public static final int TITLE = 6;

	private FontStyle()
	{
	}

	public static int[] values()
	{
		return new int[] {LIGHT, REGULAR, ITALIC, EXTRA_BOLD, NORMAL, TITLE};
	}
}
