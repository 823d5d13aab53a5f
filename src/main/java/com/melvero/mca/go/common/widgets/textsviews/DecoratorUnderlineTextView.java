package com.melvero.mca.go.common.widgets.textsviews;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text is always underlined, used as a link.
 */
public class DecoratorUnderlineTextView extends TextView
{
	public DecoratorUnderlineTextView(Context context)
	{
		super(context);
		underline();
	}

	public DecoratorUnderlineTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		underline();
	}

	private void underline()
	{
		setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
}
