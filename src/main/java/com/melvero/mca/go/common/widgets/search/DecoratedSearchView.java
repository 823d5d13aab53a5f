/*
 * A support-library SearchView with no behaviour of its own; both constructors only pass through
 * to the parent.
 */
package com.melvero.mca.go.common.widgets.search;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;

/**
 * The toolbar search field.
 */
public class DecoratedSearchView extends SearchView
{
	public DecoratedSearchView(Context context)
	{
		super(context);
	}

	public DecoratedSearchView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
