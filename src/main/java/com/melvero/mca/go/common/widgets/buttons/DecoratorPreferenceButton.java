/*
 * Button with a fixed preference look: text from XML attributes, plus a small text size,
 * preference text color, centered gravity, side padding and background. These are applied after
 * the base constructor, so they override the same values from XML.
 */
package com.melvero.mca.go.common.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import com.melvero.mca.go.common.util.TextViewUtils;

import gt.movistar.go.R;

public class DecoratorPreferenceButton extends Button 
{
	public DecoratorPreferenceButton(Context context) 
	{
		super(context);                               
		applyPreferenceStyle(context, null);
	}

	private void applyPreferenceStyle(Context context, AttributeSet attrs) 
	{
		TextViewUtils.setTextFromAttributes(this, attrs);

		// getDimension already returns pixels, so the size is set in PX units to avoid a second
		// scaling.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
		setTextColor(context.getResources().getColor(R.color.textcolor_pref_button));
		setClickable(true);
		setGravity(Gravity.CENTER);
		// The 80 is raw pixels and is not scaled by screen density.
		setPadding(80, 0, 80, 0);
		setBackgroundResource(R.drawable.background_pref_button);
	}

	public DecoratorPreferenceButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		applyPreferenceStyle(context, attrs);
	}

	public DecoratorPreferenceButton(Context context, AttributeSet attrs, int defaultStyle) 
	{
		super(context, attrs, defaultStyle);
		applyPreferenceStyle(context, attrs);
	}
}
