/*
 * Base for activities whose content is a tabbed pager, optionally with a filter form that slides
 * in over the pages. Subclasses call setupPager or setupPagerWithFilter once their layout holding
 * content_fragment is in place; filter views and their open and close listeners are bound only
 * when a filter layout id is given. Back presses close an open filter first, refresh the pages
 * while a player is shown, and otherwise pop a detail on top and restore the section title.
 */
package com.melvero.mca.go.common.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.astuetz.PagerSlidingTabStrip;
import com.melvero.mca.go.common.animations.visibility.AnimationCallback;
import com.melvero.mca.go.common.animations.visibility.ViewAnimation;
import com.melvero.mca.go.common.animations.visibility.ViewAnimators;
import com.melvero.mca.go.common.util.FontUtils;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.common.widgets.fonts.FontStyle;
import com.melvero.mca.go.common.widgets.pagerslidingtabstrip.DecoratorPagerSlidingTabStrip;
import com.melvero.mca.go.common.widgets.viewpagers.SmoothScrollViewPager;

import gt.movistar.go.R;

public abstract class ViewPagerActivity extends BaseActivity
{
	static final String TAG = ViewPagerActivity.class.getSimpleName();
	
	/**
	 * Sentinel layout id for a pager without a filter form; setupPagerWithFilter checks it before
	 * inflating the form and before binding filter views.
	 */
	private static int NO_FILTER_LAYOUT = -1;

	private SmoothScrollViewPager viewPager;
	
	protected PagerAdapter pagerAdapter;
	protected DecoratorPagerSlidingTabStrip tabStrip;
	protected HorizontalScrollView tabsScroll;
	protected View filterOverlay;
	protected CardView filterForm;
	/**
	 * The view that opened the filter last, filterButton or footbar; the close animation runs from
	 * it and takes its icon from it.
	 */
	protected View filterTriggerView;
	protected ImageView filterBack;
	protected int textColorUnchecked;
	protected int textColorChecked;
	protected FloatingActionButton filterButton;
	private View submitButton;
	private View cancelButton;
	protected Toolbar footbar;
	
	public boolean filterOpen;

	@Override
	protected final void onSessionReset()
	{
		showAgeRating();
	}

	@Override
	public void onBackPressed()
	{
		// An open filter form takes the back press: showNotifications closes it and returns true,
		// so nothing else runs.
		if (!showNotifications())
		{
			// While a player is shown, pages are refreshed and back still goes on to the default
			// handling, which closes the player.
			if (playerFragment != null) {
				showAgeRating();
			} else if (isDetailOnTop())
			{
				// Popped synchronously so the detail is gone before the title is reset; returning
				// skips super.onBackPressed so one press removes only the detail.
				fragmentManager.popBackStackImmediate();
				showDevices();
				return;
			}
			super.onBackPressed();
		}
	}
	
	/**
	 * Closes the filter form if it is showing and returns whether it did; with no filter layout
	 * filterForm is null and this returns false.
	 */
	protected final boolean showNotifications()
	{
		boolean result = false;

		if (filterForm != null && filterForm.getVisibility() == View.VISIBLE)
		{
			// Submit and cancel stop taking clicks while the form hides; onAnimationEnd makes them
			// clickable again.
			sendHintToUnderlayingFragment(false);
			ViewAnimation visibility = ViewAnimators.forView(filterTriggerView);
			visibility.overlay = filterOverlay;
			visibility.animationListener = new AnimationCallback()
			{
				private final Drawable closeDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_filter_close_animation, getTheme());
				// The icon belongs to whichever view opened the form: the floating button itself,
				// or the image_filter view inside the footbar.
				private ImageView filterIcon = (ImageView) ((filterTriggerView instanceof FloatingActionButton) ? filterButton : footbar.findViewById(R.id.image_filter));

				@Override
				public void onAnimationStart()
				{
					filterIcon.setImageDrawable(closeDrawable);
				}
				
				@Override
				public void onAnimationEnd()
				{
					// Start animation
					AnimationDrawable animationDrawable = (AnimationDrawable) filterIcon.getDrawable();
					// Stopping first makes start replay the frames from the beginning, since start
					// does nothing on a running AnimationDrawable.
					animationDrawable.stop();
					animationDrawable.start();
					
					sendHintToUnderlayingFragment(true);
				}
			};
			
			visibility.hide(filterForm);
			result = true;
		}

		return result;
	}
	
	protected final void showDevices()
	{
		String detailTitle = getSectionName();
		updateToolbar(detailTitle);
	}
	
	/**
	 * Makes the adapter re-evaluate its pages; does nothing until a pager has been set up.
	 */
	private void showAgeRating()
	{
		if (pagerAdapter != null)
		{
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Submit and cancel are bound only with a filter layout, so this needs one.
	 */
	void sendHintToUnderlayingFragment(boolean hint)
	{
		submitButton.setClickable(hint);
		cancelButton.setClickable(hint);
	}

	/**
	 * Needs a filter layout, since filterForm is bound only then.
	 */
	protected final boolean showQuality()
	{
		return filterForm.getVisibility() == View.VISIBLE;
	}
	
	protected abstract String getSectionName();
	protected abstract void showPrivacyPolicy();
	protected abstract void popToRootFragment();
	/**
	 * Hook run each time an opener is clicked, before the form's show animation starts.
	 */
	protected abstract void resetAppData();

	protected final void setupPager(String trackId, PagerAdapter pagerAdapter, boolean expandTabs)
	{
		setupPagerWithFilter(trackId, pagerAdapter, expandTabs, NO_FILTER_LAYOUT);
	}

	protected final void setupPagerWithFilter(String trackId, PagerAdapter pagerAdapter, boolean expandTabs, int layoutId)
	{
		overridePendingTransition(0, 0);
		ViewGroup viewPagerContainer = (ViewGroup) findViewById(R.id.content_fragment);

		LayoutInflater inflater = getLayoutInflater();
		// Inflated with the container as parent for its layout params but not attached; addView
		// below attaches it.
		View viewPagerLayout = inflater.inflate(R.layout.widget_smooth_viewpager_with_tabs, viewPagerContainer, false);

		// Si se indica un layout de filtro...
		if (layoutId != NO_FILTER_LAYOUT)
		{
			// Buscamos el destinatario...
			FrameLayout accordionSpace = (FrameLayout) viewPagerLayout.findViewById(R.id.filter_form);
			// Y lo inflamos dentro.
			View v = inflater.inflate(layoutId, accordionSpace, false);
			accordionSpace.addView(v);
		}

		// Tags the layout with the concrete class and trackId: a subclass Foo with trackId "x"
		// gives "Foo|x".
		viewPagerLayout.setContentDescription(getClass().getSimpleName() + "|" + trackId);
		viewPagerContainer.addView(viewPagerLayout);

		// SET TITLE AND ACHIEVE REFERENCES
		updateToolbar(trackId);

		tabsScroll = (HorizontalScrollView) viewPagerLayout.findViewById(R.id.tabs);
		
		this.viewPager = (SmoothScrollViewPager) viewPagerLayout.findViewById(R.id.viewpager);
		this.viewPager.setPagingEnabled(true);
		this.pagerAdapter = pagerAdapter;
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.addOnPageChangeListener(new ViewPagerPageChangeListener(ViewPagerActivity.this));

		// Same R.id.tabs view as tabsScroll, found through the activity now that the layout is
		// attached; setViewPager needs the pager to hold its adapter already, as it does here.
		this.tabStrip = (DecoratorPagerSlidingTabStrip) findViewById(R.id.tabs);
		if (tabStrip != null)
		{
			styleTabStrip(tabStrip, expandTabs);
			tabStrip.setViewPager(viewPager);
		}
		
		// Si hay filtro, configuramos sus vistas
		if (layoutId != NO_FILTER_LAYOUT)
		{
			// Filter views and listeners are set up only when a filter layout was inflated.
			getChannelId();
		}
		
		// Both calls use tabStrip directly, so the inflated layout must provide R.id.tabs.
		getOrderBy();
		styleTabIndicator();
	}

	private void styleTabStrip(PagerSlidingTabStrip tabStrip, boolean expandTabs)
	{
		Typeface tabTypeface = FontUtils.getTypeface(this, FontStyle.REGULAR);
		if (tabTypeface != null)
		{
			tabStrip.setTypeface(tabTypeface, Typeface.NORMAL);
		}
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.textsize_decorator_pager_sliding_tab_strip));
		tabStrip.setShouldExpand(expandTabs);
		tabStrip.setAllCaps(false);
		if (expandTabs)
		{
			tabStrip.setTabPaddingLeftRight(5);
		}
	}

	/**
	 * Binds the filter views, sizes the form for the device, then sets listeners and runs the
	 * subclass hook; called only from setupPagerWithFilter.
	 */
	private void getChannelId()
	{
		textColorUnchecked = ContextCompat.getColor(this, R.color.textcolor_item_no_checked);
		textColorChecked = ContextCompat.getColor(this, R.color.textcolor_item_checked);

		// Referenciamos el FloatingActionButton que abre el cajón
		filterButton = (FloatingActionButton) findViewById(R.id.button_filter);

		// Referenciamos el Footbar que abre el cajón
		footbar = (Toolbar) findViewById(R.id.footbar);

		// Referenciamos la capa que cubre el contenido bajo el cajón
		filterOverlay = findViewById(R.id.filter_overlay);

		// Obtenemos el contenedor del Filtro
		filterForm = (CardView) findViewById(R.id.filter_form);

		// Recuperamos el botón Atrás del filtro
		filterBack = (ImageView) filterForm.findViewById(R.id.filter_back);

		// Recuperamos los botones Completar y Cancelar
		submitButton = filterForm.findViewById(R.id.filter_button_submit);
		cancelButton = filterForm.findViewById(R.id.filter_button_cancel);
		// Ponemos el filterForm y el filterButton en INVISIBLE
		filterForm.setVisibility(View.INVISIBLE);

		// The form and floating button start hidden, leaving the footbar as the visible opener.
		filterButton.setVisibility(View.INVISIBLE);
		footbar.setVisibility(View.VISIBLE);

		int rightMargin = 0;
		if (ScreenUtils.isTablet(this))
		{
			rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_fab_tablet);
		}
		else
		{
			rightMargin = getResources().getDimensionPixelSize(R.dimen.padding_fab_mobile);
			// On phones the form takes 60% of the screen height, e.g. 1920 px gives 1152 px;
			// tablets keep the layout's height.
			filterForm.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight((Context) this) * 0.6);
		}
		filterForm.getLayoutParams().width = FontUtils.getFloatingPortraitWidth(this);

		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) footbar.findViewById(R.id.footbar_button).getLayoutParams();
		// Half the margin on the sides and the full margin above and below, e.g. 32 px gives 16,
		// 32, 16, 32.
		marginLayoutParams.setMargins(rightMargin / 2, rightMargin, rightMargin / 2, rightMargin);
		
		getChannel();
		
		showPrivacyPolicy();
	}

	private void getChannel()
	{
		filterButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Ignores clicks while the form is already showing, so the show animation never
				// starts twice.
				if (filterForm != null && filterForm.getVisibility() != View.VISIBLE)
				{
					// The opener, submit and cancel stop taking clicks while the form opens.
					filterButton.setClickable(false);
					sendHintToUnderlayingFragment(false);
					resetAppData();

					ViewAnimation visibility = ViewAnimators.forView(filterButton);
					visibility.overlay = filterOverlay;
					visibility.animationListener = new ViewPagerAnimationListener(ViewPagerActivity.this, filterButton);
					visibility.show(filterForm);
					filterTriggerView = filterButton;
					filterOpen = false;
				}
			}
		});

		footbar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (filterForm != null && filterForm.getVisibility() != View.VISIBLE)
				{
					footbar.setClickable(false);
					sendHintToUnderlayingFragment(false);
					resetAppData();

					ViewAnimation visibility = ViewAnimators.forView(footbar);
					visibility.overlay = filterOverlay;
					visibility.animationListener = new ViewPagerAnimationListener(ViewPagerActivity.this, footbar);
					visibility.show(filterForm);
					filterTriggerView = footbar;
					filterOpen = false;
				}
			}
		});

		// Listener del Overlay
		filterOverlay.setOnClickListener(new ViewPagerNextListener(this));
		// Listener del botón Completar
		submitButton.setOnClickListener(new ViewPagerCompleteListener(this));
		// Listener del botón Cancelar
		cancelButton.setOnClickListener(new ViewPagerPrevListener(this));
	}

	public final int getCurrentPage()
	{
		if (this.viewPager != null)
		{
			return this.viewPager.getCurrentItem();
		}
		else
		{
			return 0;
		}
	}

	protected final void setCurrentPage(int index)
	{
		if (this.viewPager != null)
		{
			this.viewPager.setCurrentItem(index);
		}
	}

	/**
	 * Only shows or hides the tab strip; GONE also frees its space.
	 */
	protected final void setToolbarBackVisible(boolean visible)
	{
		// SHOW/HIDE TABS
		if (tabStrip != null)
		{
			tabStrip.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void getOrderBy()
	{
		tabStrip.setBackgroundColor(getResources().getColor(R.color.background_tab));
	}

	private void styleTabIndicator()
	{
		tabStrip.setIndicatorColorResource(R.color.background_tab_indicator);
	}
	
	protected void onTabSelected(int position) {}
}
