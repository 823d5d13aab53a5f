package com.melvero.mca.go.landing.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;
import com.melvero.mca.go.landing.adapters.LandingPagerAdapter;
import com.melvero.mca.go.landing.listeners.LandingFragmentListener;
import com.melvero.mca.go.resources.wrapper.ContextResourcesWrapper;
import com.viewpagerindicator.CirclePageIndicator;

import gt.movistar.go.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Activity used to load the landing showcase images
 *
 */
public class LandingActivity extends AppCompatActivity implements LandingFragmentListener {
	
	private static final String TAG = LandingActivity.class.getSimpleName();

	/**
	 * Our pager listener
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;
	
	/**
	 * The landing pages to be loaded
	 */
	private ArrayList<String> pageUrls;
	private View loadingView;
	private View splashView;
	
	/**
	 * Eye candy indicator views
	 */
	private CirclePageIndicator pageIndicator;
	private View pagerContainer;
	private ButtonLayout closeButton;
	
	/**
	 * The loaded image counter
	 */
	private int loadedCount;
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landing);
		
		//restore activity state
		if (savedInstanceState != null) {
			// Same key as written in onSaveInstanceState; restoring the list keeps the page set
			// stable across recreation.
			this.pageUrls = savedInstanceState.getStringArrayList("arraylist.urls");
		}
		
		//populate the number of landing pages defined in the configuration
		if (this.pageUrls == null) {
			// Configuration is read only when nothing was restored. The copy into an ArrayList is
			// needed because putStringArrayList takes an ArrayList, not the fixed-size list from
			// Arrays.asList.
			this.pageUrls = new ArrayList<String>(Arrays.asList(AppConfig2.getInstance().gvpConfiguration.getImageUrls()));
		}
		
		this.pagerContainer = findViewById(R.id.landing_pager_container);
		this.pageIndicator = (CirclePageIndicator)findViewById(R.id.view_pager_indicator);
		this.loadingView = findViewById(R.id.loading_landing);
		this.splashView = findViewById(R.id.splash_view);

		//configure our close button
		this.closeButton = (ButtonLayout)findViewById(R.id.button_close);
		this.closeButton.setText(R.string.landing_button_close);
		
    	int windowWidth = ScreenUtils.getWindowWidth(this);    	
		if (ScreenUtils.isTablet(this)) {
	    	// Tablets get a third of the window width and phones half, e.g. 1200 px gives 400 px
	    	// or 600 px.
	    	this.closeButton.getLayoutParams().width = windowWidth / 3;   
		} else {
	    	this.closeButton.getLayoutParams().width = windowWidth / 2;			
		}
    	
		this.closeButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(final View v) {
				// false suppresses the exit transition.
				closeActivity(false);					
			}
		});

		final SmoothScrollViewPager viewPager = (SmoothScrollViewPager) findViewById(R.id.viewpager);
		viewPager.setPagingEnabled(true);
		
		//set the pager adapter
		viewPager.setAdapter(new LandingPagerAdapter(getFragmentManager(), this.pageUrls));
		
		//keep all our pages
		viewPager.setOffscreenPageLimit(this.pageUrls.size());			 
		// Every page must stay alive so each fragment loads its images; onAllImagesLoaded waits
		// for all of them. With an empty list the pager is never revealed.
		this.pageIndicator.setViewPager(viewPager);

		this.pageChangeListener = new ViewPager.OnPageChangeListener() {
			// True while the user drags; page-selection fades are skipped so they do not fight the
			// drag fade-out.
			private boolean passingLoadLabel;
			
			/* (non-Javadoc)
			 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
			 */
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
			
			/* (non-Javadoc)
			 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
			 */
			@Override
			public void onPageSelected(final int position) {
				
				//avoid animating the button movement if the user is scrolling through the pager
				if (!this.passingLoadLabel) { 
					
					//display the close button only on the last page
					if (position == (pageUrls.size() - 1)) {
						// Last index is size - 1, e.g. position 2 of 3 URLs.
						closeButton.animate().alpha(1.0f).setDuration(500).start();				
					} else {
						// Fades out only from full opacity, so a hidden button is not animated
						// again.
						if (closeButton.getAlpha() == 1) {
							closeButton.animate().alpha(0.0f).setDuration(500).start();
						}
					}	
				}
			}

			/* (non-Javadoc)
			 * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
			 */
			@Override
			public void onPageScrollStateChanged(final int state) {
				this.passingLoadLabel = (state == ViewPager.SCROLL_STATE_DRAGGING);
				if (this.passingLoadLabel) {
					// The button is hidden while dragging and reappears when the last page is
					// selected or the pager comes to rest on it.
					closeButton.animate().alpha(0.0f).setDuration(500).start();				
				} else if (state == ViewPager.SCROLL_STATE_IDLE) {
					onPageSelected(viewPager.getCurrentItem());
				}
			}
		};			
		viewPager.addOnPageChangeListener(this.pageChangeListener);
	}
	/* (non-Javadoc)
	 * @see android.support.v7.app.AppCompatActivity#attachBaseContext(android.content.Context)
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		// The wrapper is built from the application context, so resources come through
		// ContextResourcesWrapper rather than the raw base context.
		super.attachBaseContext(new ContextResourcesWrapper(newBase.getApplicationContext()));		
	}
	
	/**
	 * Finishes the activity
	 * 
	 * @param force
	 */
	public final void closeActivity(boolean force) {
		finish();
		if (!force) {
			// Must follow finish(); force=true keeps the default animation.
			overridePendingTransition(0, 0);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		// Written before super so the list is part of the saved state; key must match onCreate.
		savedInstanceState.putStringArrayList("arraylist.urls", this.pageUrls);
	    super.onSaveInstanceState(savedInstanceState);
	}  	

	/* (non-Javadoc)
	 * @see com.melvero.mca.go.landing.listeners.LandingFragmentListener#onAllImagesLoaded()
	 */
	@Override
	public final void onAllImagesLoaded() {
		// Each fragment reports once, after both its images load; the counter is not saved, so it
		// restarts at zero on recreation.
		this.loadedCount++;
		//if all our images are loaded we can enable the view
		if (this.loadedCount == this.pageUrls.size()) {
			this.pagerContainer.setVisibility(View.VISIBLE);
			this.closeButton.setVisibility(View.VISIBLE);
			this.splashView.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.GONE);
			
			//cleanup our background window, we don't need it anymore
			findViewById(R.id.landing_layout).setBackground(null);

			//pass our first event to populate the layout
			this.pageChangeListener.onPageSelected(0);
		}
	}

	/* (non-Javadoc)
	 * @see com.melvero.mca.go.landing.listeners.LandingFragmentListener#onImageLoadFailure(java.lang.Throwable)
	 */
	@Override
	public final void onImageLoadFailure(final Throwable t) {
		new StringBuilder("[onImageLoadFailure] failed to load image: ").append(t);
		// One failed image closes the whole landing screen.
		closeActivity(false);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		// Analytics are flushed on every pause, before the activity may be killed.
		AnalyticsTracker.forceFlush(getApplicationContext());
		super.onPause();
	}
}
