package com.melvero.mca.go.common.widgets.images;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import gt.movistar.go.R;

/**
 * Loading ImageView.
 */
public class LoadingView extends ImageView {
	
	/**
	 * Animation
	 */
	public AnimationDrawable loadingAnimation;
	
	/**
	 * Constructor with context
	 * @param context App context
	 */
	public LoadingView(Context context) {
		super(context);
		init();
	}

    /**
     * Constructor with context and attribute set
     * @param context App context
     * @param attrs The attribute set
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	/**
	 * Initializes the view.
	 */
	private void init() {
		// The background must be set before startLoading(), because startLoading() reads it back
		// through getBackground().
		setBackgroundResource(R.drawable.loading);
		startLoading();
	}
	
	/**
	 * Starts the loading animation.
	 */
	public final void startLoading() {
		if (loadingAnimation == null) {
			// The cast requires R.drawable.loading to be an AnimationDrawable, or it throws
			// ClassCastException. The null check starts the animation only on the first call.
			loadingAnimation = (AnimationDrawable) getBackground();
			loadingAnimation.start();
		}
	}
	
}
