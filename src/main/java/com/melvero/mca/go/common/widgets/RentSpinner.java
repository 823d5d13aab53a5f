package com.melvero.mca.go.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * The rent price selector of the detail buttons: entry 0 is its title, the others the prices.
 */
public class RentSpinner extends Spinner
{
	public RentSpinner(Context context)
	{
		super(context);
	}

	public RentSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
