/*
 * Draws a triangular corner badge that marks catalog items the user must buy or subscribe to, and
 * hides it otherwise. The triangle fills the lower-right half of the view. Its color starts as the
 * view's background color and is switched to the TVOD or subscription color.
 * setCommercializationInfo stores the item and then runs setUserSubscriptions. That method sizes
 * the view as a square, then picks the color and visibility from the item's catalog type, its
 * commercialization type and the user's subscriptions. The static currentScale is shared by every
 * instance and is fixed by the first one created.
 */
package com.melvero.mca.go.common.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.util.SubscriptionUtils;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import gt.movistar.go.R;

import java.util.List;

public class CommercializationIconView extends View 
{
	private Path				badgePath;
	private Paint				fillPaint;
	private CommercializationItem commercializationItem;
	
	private final int			tvodColor			= getResources().getColor(R.color.tvod);
	private final int			subscriptionColor	= getResources().getColor(R.color.subscription);
	private static double		phoneScale 			= 0.04;
	private static double		tabletScale			= 0.08;
	/**
	 * -1 marks "not yet chosen"; because the field is static, the phone or tablet scale picked by
	 * the first instance is reused for the rest of the process.
	 */
	private static double 			currentScale 		= -1d;
	
	
	public CommercializationIconView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
 
	public CommercializationIconView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}
 
	public CommercializationIconView(Context context) 
	{
		super(context);
		init();
	}
	
	@SuppressLint("NewApi") 
	public CommercializationIconView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) 
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	
	
	private void init()
	{
		fillPaint				= new Paint();
		// The background must be a ColorDrawable, such as a plain color set in the layout. Its
		// color becomes the initial fill, and the background is then cleared to 0 (transparent) so
		// only the triangle shows.
		int fillColor 			= ((ColorDrawable) getBackground()).getColor();
		fillPaint.setColor(fillColor);
		
		badgePath = new Path();
		
		setBackgroundColor(0);
		postInvalidate();
		
		if (currentScale == -1) //init once
		{
			if (ScreenUtils.isPhone(getContext()))
				currentScale = phoneScale;
			else
				currentScale = tabletScale;
		}	
	} 
	
	@Override 
	protected void onDraw(Canvas canvas) 
    { 
        super.onDraw(canvas); 
 
        badgePath.reset(); 
        // The corners are (width, 0), (width, height) and (0, height), a right triangle with its
        // square corner at the bottom-right.
        badgePath.moveTo(this.getWidth(), 0); 
        badgePath.lineTo(this.getWidth(), this.getHeight()); 
        badgePath.lineTo(0, this.getHeight()); 
        badgePath.lineTo(this.getWidth(), 0); 
        badgePath.close(); 
 
        canvas.drawPath(badgePath, fillPaint); 
    } 
 
	public void setCommercializationInfo(CommercializationItem commercializationItem, List<Subscription> subscriptions) 
	{
		this.commercializationItem = commercializationItem;
		setUserSubscriptions(subscriptions);
    }
	
	public void setUserSubscriptions(List<Subscription> subscriptions) 
	{
		if (commercializationItem != null)
		{
			// This needs layout params to already exist. Example: a phone screen 1080 px wide
			// gives 1080 * 0.04 = 43.2, truncated to a 43 px square.
			applySize();
			
			CatalogItemType catalogItemType = commercializationItem.getCatalogItemType();
			
			if (catalogItemType == CatalogItemType.SUBSCRIPTION)
			{
				// For subscription items, a null list hides the badge and an empty list shows it.
				// A non-empty list shows the badge only when it lacks the item's commercial id.
				if (subscriptions == null)
					setVisibility(View.GONE);
				else
				{
					if (!subscriptions.isEmpty())
					{
						if (SubscriptionUtils.hasSubscription(commercializationItem.getCommercialId(), subscriptions))
							setVisibility(View.GONE);
						else
						{
							setColor(subscriptionColor);
							setVisibility(View.VISIBLE);
						}
					}
					else
					{
						setColor(subscriptionColor);
						setVisibility(View.VISIBLE);
					}
				}
			}
			else 
			{
				CommercializationType commercializationType = commercializationItem.getCommercializationType();
				if (commercializationType != null)
				{
					// TVOD always shows the badge in the TVOD color. SVOD and the catch-up types
					// defer to the subscription check. Any other type uses that check only for
					// live channels and live programs.
					switch(commercializationType) 
					{
						case TVOD:
							setColor(tvodColor);
							setVisibility(View.VISIBLE);
							break;
						
						case SVOD:
						case CATCHUP:
						case EXTERNAL_CATCHUP:
						case TRANSPARENT_CATCHUP:
						case NETWORK_CATCHUP:
							updateSubscriptionVisibility(commercializationItem, subscriptions);
							break;
							
						default:
							if (catalogItemType == CatalogItemType.LIVECHANNEL || catalogItemType == CatalogItemType.LIVEPROGRAM)
								updateSubscriptionVisibility(commercializationItem, subscriptions);
							else
								setVisibility(View.GONE);
							break;
					}		
				}
				else
					setVisibility(View.GONE);
			}
		}
		else
			setVisibility(View.GONE);
    }
	
	private void applySize()
	{
		int iconSize = (int) (ScreenUtils.getScreenWidth(getContext()) * currentScale);
		ViewGroup.LayoutParams params = this.getLayoutParams();
		params.width  = iconSize;
		params.height = iconSize;
	}
	
	public void setColor(int color) 
	{
		// postInvalidate schedules the redraw with the new paint color and can be called off the
		// UI thread.
		fillPaint.setColor(color);
		postInvalidate();
	}
	 
	/* Update the show/hide state of the icon */
	private void updateSubscriptionVisibility(CommercializationItem catalogItem, List<Subscription> subscriptions) 
	{
		// An item that lists no subscriptions never shows the badge, and neither does a null user
		// list. An empty user list shows it; otherwise it shows only when the user holds none of
		// the item's subscriptions.
		if (catalogItem.getSubscriptions() == null || catalogItem.getSubscriptions().isEmpty()) 
			setVisibility(View.GONE);
		else if (subscriptions == null)
			setVisibility(View.GONE);
		else
		{
			if (!subscriptions.isEmpty())
			{
				if (SubscriptionUtils.hasAnySubscription(catalogItem, subscriptions)) 
					setVisibility(View.GONE);
				else
				{
					setColor(subscriptionColor);
					setVisibility(View.VISIBLE);
				}
			}
			else
			{
				setColor(subscriptionColor);
				setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setUpsellingIcon() 
	{
		// Shows the badge in the subscription color whatever the current item is.
		applySize();
		setColor(subscriptionColor);
		setVisibility(View.VISIBLE);
	}
}
