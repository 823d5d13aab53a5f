package com.melvero.mca.go;

import gt.movistar.go.R;

/**
 * Attribute sets of the app's custom views, as obtainStyledAttributes takes them.
 */
public final class StyleableAttrs
{
	/**
	 * Index 0: the label text (attribute remove_text).
	 */
	public static final int[] MyTVRemoveLayout = R.styleable.MyTVRemoveLayout;

	private StyleableAttrs()
	{
	}
}
