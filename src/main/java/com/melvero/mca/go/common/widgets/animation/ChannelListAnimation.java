/*
 * Animates a channel ListView between two widths while blending its background color. For the rows
 * of non-selected channels it also fades the icon alpha and blends the name text color. The start
 * values are read in the constructor from the list's current width, its ColorDrawable background
 * and the first icon and name views found, so the animation should be built just before it starts.
 * On each frame, applyTransformation interpolates every value by interpolatedTime and writes it
 * back to the list and its visible rows.
 */
package com.melvero.mca.go.common.widgets.animation;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.player.adapter.ChannelListAdapter;
import com.melvero.mca.gvpclient.model.LiveChannel;

import gt.movistar.go.R;

/**
 * Animation used to expand and collapse the channel ListView.
 * Apart from resizing the ListView, it will also change the background color.
 */
public final class ChannelListAnimation extends Animation
{
	private final ListView listView;
	private final int      startWidth;
	private final int      endWidth;
	private final int      startBackgroundColor;
	private final int      endBackgroundColor;
	private final float    startIconAlpha;
	private final float    endIconAlpha;
	private final int      startTextColor;
	private final int	   endTextColor;
	private       ArgbEvaluator colorEvaluator;


	public ChannelListAnimation(final ListView listView, final int endWidth,float endIconAlpha, int endBackgroundColor, int endTextColor) 
	{
		this.listView           = listView;
		this.endWidth           = endWidth;
		this.startWidth         = listView.getWidth();
		// The list background must be a ColorDrawable for its start color to be read.
		this.startBackgroundColor  = ((ColorDrawable) this.listView.getBackground()).getColor();
		this.endBackgroundColor = endBackgroundColor;
		
		// findViewById returns the first matching descendant, so one row stands in for all of
		// them. With no rows, start equals end and the alpha stays constant.
		if (this.listView.findViewById(R.id.image_channel_icon) != null)
			this.startIconAlpha = this.listView.findViewById(R.id.image_channel_icon).getAlpha();
		else
			this.startIconAlpha = endIconAlpha;
		this.endIconAlpha = endIconAlpha;
		
		if (this.listView.findViewById(R.id.text_channel_name) != null)
			this.startTextColor = ((TextView)this.listView.findViewById(R.id.text_channel_name)).getCurrentTextColor();
		else
			this.startTextColor = endTextColor;
		this.endTextColor = endTextColor;
	}


	@Override
	public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		colorEvaluator = new ArgbEvaluator();
	}

	@Override
	protected void applyTransformation(final float interpolatedTime, final Transformation t) {

		// The evaluator is normally created in initialize; this lazily creates it if a frame
		// arrives before that.
		if(colorEvaluator == null)
			colorEvaluator = new ArgbEvaluator();

		//calculate transition interpolation values
		int   widthDiff = endWidth - startWidth;
		// Example: start 300, end 100, time 0.5 gives 300 + (int)(-200 * 0.5) = 200.
		int   newWidth = startWidth + (int)(widthDiff * interpolatedTime);
		int   newBackgroundColor = (int) colorEvaluator.evaluate(interpolatedTime, startBackgroundColor, endBackgroundColor);
		float newIconAlpha = startIconAlpha + ((endIconAlpha - startIconAlpha)*interpolatedTime);
		int   newTextColor = (int) colorEvaluator.evaluate(interpolatedTime, startTextColor, endTextColor);

		//create new values
		ColorDrawable newBackground = new ColorDrawable(newBackgroundColor);
		int	newFontColor		= new ColorDrawable(newTextColor).getColor();

		//apply new width
		listView.getLayoutParams().width = newWidth;

		//apply new background color
		listView.setBackground(newBackground);

		// Only rows currently laid out are touched; rows bound later keep whatever the adapter
		// gives them.
		int visibleChildCount = listView.getChildCount();

		/* Obtain a reference to the current selected channel in order to leave its alpha unchanged
		** while changing the alpha of the non selected channels
		 */
		LiveChannel channel = ((ChannelListAdapter) listView.getAdapter()).getSelectedChannel();

		// Without a selected channel no rows change; only width and background animate.
		if(channel != null)
		{
			String channelSelected = channel.name;

			for (int i = 0; i < visibleChildCount; i++) 
			{
				View  childView = listView.getChildAt(i);
				// The row's channel_id tag is compared by reference with the selected channel's
				// name object.
				if(childView.getTag(R.id.channel_id) != channelSelected)
				{
					View   channelIcon = childView.findViewById(R.id.image_channel_icon);
					if(channelIcon!=null)
						channelIcon.setAlpha(newIconAlpha);
					
					// Every row is expected to contain a text_channel_name view, since it is used
					// without a null check.
					TextView channelName = (TextView)childView.findViewById(R.id.text_channel_name);// apply the new color to the TextView
					channelName.setTextColor(newFontColor);
				}
			}
		}

		// Writing the layout width alone has no effect until a layout pass, so a layout is
		// requested whenever the width actually animates.
		if (startWidth!=endWidth)
			listView.requestLayout();
	}

	//The animation resizes the ListView
	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
