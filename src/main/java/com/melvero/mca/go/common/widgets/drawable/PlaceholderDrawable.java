/*
 * Paints a solid background colour over the canvas and, when there is text, draws one line of it
 * sized to a third of the bounds' height and centred vertically. The horizontal anchor follows the
 * text paint's alignment: the left edge, the right edge or the centre. The constructor sets it to
 * centre and setAlign can change it. Alpha and colour filter reach only the text paint; the
 * background colour is always drawn as given.
 */
package com.melvero.mca.go.common.widgets.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A plain background with one line of text, drawn at a third of the height and aligned left,
 * centred or right.
 */
public final class PlaceholderDrawable extends Drawable
{
	private final int backgroundColor;
	private final String text;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PlaceholderDrawable(int backgroundColor, int textColor, String text)
	{
		this.backgroundColor = backgroundColor;
		this.text = text;
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAlign(Paint.Align align)
	{
		textPaint.setTextAlign(align);
		// invalidateSelf asks the drawable's callback to redraw, so the new alignment appears
		// without waiting for another trigger.
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas)
	{
		Rect bounds = getBounds();
		// drawColor fills the whole canvas clip, not only the bounds, and it does so even when
		// there is no text.
		canvas.drawColor(backgroundColor);
		if (text == null || text.isEmpty())
		{
			return;
		}
		// Text size follows the bounds on every draw, so a placeholder 90 px tall gets 30 px text.
		textPaint.setTextSize(bounds.height() / 3f);
		float x;
		switch (textPaint.getTextAlign())
		{
			case LEFT:
				x = bounds.left;
				break;
			case RIGHT:
				x = bounds.right;
				break;
			default:
				x = bounds.exactCenterX();
				break;
		}
		// Ascent is negative and descent positive, so subtracting half their sum moves the
		// baseline down until the glyphs' middle sits on the centre; ascent -28 and descent 8 put
		// the baseline 10 px below the centre.
		float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, x, y, textPaint);
	}

	@Override
	public void setAlpha(int alpha)
	{
		textPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		textPaint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.OPAQUE;
	}

	public String getText()
	{
		return text;
	}
}
