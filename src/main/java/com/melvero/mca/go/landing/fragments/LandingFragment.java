package com.melvero.mca.go.landing.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.widgets.images.LoadingView;
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView;
import com.melvero.mca.go.landing.listeners.LandingFragmentListener;

import gt.movistar.go.R;

/**
 * Fragment to load a landing page image
 * 
 */
public class LandingFragment extends BaseFragment {
	protected static final String TAG = LandingFragment.class.getSimpleName();
	
	/**
	 * Image views
	 */
    NetworkImageView imageView;
    /**
     * Set only in onViewCreated; the load listeners read these and the flags below directly.
     */
    NetworkImageView backgroundView;
    private LoadingView loadingView;

    /**
     * The url for the image to load
     */
 	String imageUrl;
 	
 	/**
 	 * Load state of the foreground and background images
 	 */
 	boolean imageLoaded, backgroundLoaded;
 	
 	/**
 	 * Builds a Landing fragment
 	 * 
 	 * @param url
 	 * @param position
 	 * @return
 	 */
    public static LandingFragment newInstance(String url, int position) {
    	// Values go in the arguments bundle so they survive when the pager adapter recreates the
    	// fragment.
    	LandingFragment fragment = new LandingFragment();
    	
        Bundle args = new Bundle();
        // Keys must match the reads in onViewCreated.
        args.putString("image.url", url);
        args.putInt("position", position);
        fragment.setArguments(args);
        
        return fragment;
    }
    
    /* (non-Javadoc)
     * @see android.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Fail early; the load listeners cast the activity to this interface.
        if (!(activity instanceof LandingFragmentListener)) {
            throw new RuntimeException("The activity must implement LandingFragmentListener interface in order to load a LandingFragment");
        }
    }

    
	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the pager attaches the view itself.
		return inflater.inflate(R.layout.fragment_landing_page, container, false);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		this.imageUrl = getArguments().getString("image.url");
		
		this.imageView = (NetworkImageView) view.findViewById(R.id.landing_image_view);
		this.backgroundView = (NetworkImageView) view.findViewById(R.id.landing_background);
		this.loadingView = (LoadingView) view.findViewById(R.id.loading_view);
		 
		/** 
		 * Override Content Description
		 */
		RelativeLayout landingFragmentLayout = (RelativeLayout) view.findViewById(R.id.landingFragmentLayout);
		// The page index becomes the content description, e.g. "0" for the first page.
		String contentDescriptionOverride=String.valueOf(getArguments().getInt("position"));
		landingFragmentLayout.setContentDescription(contentDescriptionOverride);		
		
        // Stays visible until both images load or one fails; the load listeners hide it.
        setLoadingVisible(true);
        
        //load the images once the background view has been laid out
        this.backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundLayoutListener(this));
	}
    
    /* (non-Javadoc)
     * @see android.app.Fragment#onDestroy()
     */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Toggle the loading view
	 */
	final void setLoadingVisible(final boolean visible) {
		this.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
