/*
 * Inflates a text view and an icon view into itself and starts clickable, with the secondary
 * background and no icon shown. The plain setText overloads hide the icon and the image overloads
 * show it, so the last setter called decides whether an icon appears. setEnabled also fades the
 * whole view to half alpha when disabled, and reset returns the button to empty, enabled and
 * secondary.
 */
package com.melvero.mca.go.common.widgets.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gt.movistar.go.R;

/**
 * A button with an optional icon before its text. Primary buttons get the accent background; a
 * disabled button is dimmed.
 */
public class ButtonLayout extends LinearLayout
{
	private TextView text;
	private ImageView image;

	public ButtonLayout(Context context)
	{
		super(context);
		initViews();
	}

	public ButtonLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews();
	}

	private void initViews()
	{
		// Passing this with true attaches the inflated children to this layout, so the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(R.layout.widget_button_layout, this, true);
		text = (TextView) findViewById(R.id.text_button_layout);
		image = (ImageView) findViewById(R.id.image_button_layout);
		setClickable(true);
		// Gives a new button the secondary background even when no caller picks one.
		setPrimaryButton(false);
	}

	public void setText(int textRes)
	{
		setText(getResources().getString(textRes));
	}

	public void setText(String value)
	{
		text.setText(value);
		// A text-only call hides any icon left by an earlier setTextAndImageResource.
		image.setVisibility(View.GONE);
	}

	public void setTextAndImageResource(int textRes, int imageRes)
	{
		setTextAndImageResource(getResources().getString(textRes), imageRes);
	}

	public void setTextAndImageResource(String value, int imageRes)
	{
		text.setText(value);
		image.setImageResource(imageRes);
		image.setVisibility(View.VISIBLE);
	}

	public void setPrimaryButton(boolean primary)
	{
		setBackgroundResource(primary ? R.drawable.background_button_primary : R.drawable.background_button_secondary);
	}

	/**
	 * Back to an empty, enabled, secondary button.
	 */
	public void reset()
	{
		text.setText("");
		image.setImageDrawable(null);
		image.setVisibility(View.GONE);
		setPrimaryButton(false);
		setEnabled(true);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		// Alpha applies to the whole view, so background, text and icon all dim together.
		setAlpha(enabled ? 1f : 0.5f);
	}
}
