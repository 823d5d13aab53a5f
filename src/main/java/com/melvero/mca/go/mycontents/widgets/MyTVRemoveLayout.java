/*
 * Compound LinearLayout that inflates a menu-button layout into itself and shows an optional text
 * label taken from an XML attribute. With no text, the label view is hidden.
 */
package com.melvero.mca.go.mycontents.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.StyleableAttrs;

import gt.movistar.go.R;

public class MyTVRemoveLayout extends LinearLayout
{
	/**
	 * Label text. Only the two-argument constructor fills it, so the other constructors leave it
	 * empty and the label hidden.
	 */
	private String text = "";


	public MyTVRemoveLayout(Context context)
	{
		super(context);
		setupMenuButton(context);
	}

	public MyTVRemoveLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.MyTVRemoveLayout, 0, 0);
		try
		{
			// Reads the attribute's first entry, which may come back null when the attribute is
			// unset; setupMenuButton treats null like empty. This must run before setupMenuButton,
			// which reads text.
			text	= a.getString(0);
		}
		finally
		{
			a.recycle();
		}

		setupMenuButton(context);
	}

	public MyTVRemoveLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setupMenuButton(context);
	}

	private void setupMenuButton(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_mytv_menu_button, this, true);
		
		DecoratorTextView	txtMenu			= (DecoratorTextView) findViewById(R.id.text_menu_button_mytv);

		if (txtMenu != null)
		{
			if (text != null && !text.equals(""))
			{
				txtMenu.setText(text);
			}
			else
			{
				txtMenu.setVisibility(GONE);
			}
		}
	}
}
