package com.melvero.mca.go.common.widgets.pagerslidingtabstrip;

import android.content.Context;
import android.util.AttributeSet;

import com.astuetz.PagerSlidingTabStrip;

/**
 * The app's tab strip over a pager.
 */
public class DecoratorPagerSlidingTabStrip extends PagerSlidingTabStrip
{
	public DecoratorPagerSlidingTabStrip(Context context)
	{
		super(context);
	}

	public DecoratorPagerSlidingTabStrip(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Rebuilds the tabs from the pager's adapter, e.g. after its page titles changed.
	 */
	public void refresh()
	{
		notifyDataSetChanged();
	}
}
