/*
 * A CoordinatorLayout behavior for a FloatingActionButton that takes part in vertical nested
 * scrolls. When a scroll consumes more than 2 pixels while the button is not VISIBLE and the
 * hidden flag is false, it starts a ViewAnimators animation on the button, measured against the
 * footbar view, with a FabAnimationListener holding this behavior and the button. The footbar and
 * filter overlay views are looked up inside the coordinator on the first scroll and cached in
 * fields.
 */
package com.melvero.mca.go.common.animations;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melvero.mca.go.common.animations.visibility.ViewAnimators;
import com.melvero.mca.go.common.animations.visibility.ViewAnimation;

import gt.movistar.go.R;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior 
{
    Context context;
    boolean hidden;

    private static int footbarId = R.id.footbar;
    private static int filterOverlayId = R.id.filter_overlay;

    static int filterIconRes =  R.drawable.icon_filter_01;

    private View filterOverlayView;

    private View footBarView;

	/**
	 * CoordinatorLayout creates behaviors named in layout XML through this two-argument
	 * constructor.
	 */
	public ScrollAwareFABBehavior(Context context, AttributeSet attrs)
	{
	    this.context = context;
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
	{
	    FloatingActionButton fab = (FloatingActionButton)child;
	    
		super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // If either id is absent from the coordinator, findViewById returns null and the lookup is
        // tried again on the next scroll.
        if (footBarView == null)
            footBarView = coordinatorLayout.findViewById(footbarId);

        if (filterOverlayView == null)
            filterOverlayView = coordinatorLayout.findViewById(filterOverlayId);

		// A positive dyConsumed above 2 ignores jitter of 1 or 2 pixels and upward scrolls.
		if (dyConsumed > 2 && !hidden && fab.getVisibility() != View.VISIBLE)
		{
            ViewAnimation animator = ViewAnimators.forView(fab);
            animator.animationListener = new FabAnimationListener(this, fab);
            animator.start(footBarView);
		}
	}
	
	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes)
	{
	    FloatingActionButton fab = (FloatingActionButton)child;
	    
		// The axes value is a bitmask, so only a purely vertical scroll is accepted here; a
		// vertical-plus-horizontal value of 3 falls through to the superclass.
		return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, nestedScrollAxes);
	}
	
}
