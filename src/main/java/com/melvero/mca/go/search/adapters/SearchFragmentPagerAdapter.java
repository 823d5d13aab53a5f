/*
 * Supplies the search result tabs for the pager, in the order All, VoD, L7D, Live. L7D and Live
 * appear only when config enables them, and VoD is the only tab when neither is enabled. Each
 * tab's fragment is created once, on demand, from the stored query, field and order, and then
 * cached. instantiateItem also caches fragments that the FragmentManager restores. updateViews
 * stores new parameters and pushes them to each cached fragment, while tabs not yet created
 * receive them when they are created.
 */
package com.melvero.mca.go.search.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.fragments.OnDataChangedListener;
import com.melvero.mca.go.search.SearchMode;
import com.melvero.mca.go.search.fragments.SearchAllFragment;
import com.melvero.mca.go.search.fragments.SearchBaseFragment;
import com.melvero.mca.go.search.fragments.SearchL7DFragment;
import com.melvero.mca.go.search.fragments.SearchLiveFragment;
import com.melvero.mca.go.search.fragments.SearchVoDFragment;

import gt.movistar.go.R;

/**
 * Pager adapter for the search result fragments of each content type.
 *
 */
public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {
	
	private String TAG = SearchFragmentPagerAdapter.class.getSimpleName();
	
	/** The context. */
	private Context context;
	
	/** The query. */
	private String query;

	/** The current VoD fragment. */
	private SearchVoDFragment vodFragment;

	/** The current L7D fragment. */
	private SearchL7DFragment l7dFragment;

	/** The current Live fragment. */
	private SearchLiveFragment liveFragment;

	/** The current All fragment. */
	private SearchAllFragment allFragment;

	/** The L7D is enabled. */
	protected boolean l7dEnabled;

	/** The live is enabled. */
	protected boolean liveEnabled;
	
	/**
	 * The latest search field, read whenever a tab's fragment is first created.
	 */
	private String searchField;
	
	/**
	 * The latest order id, read whenever a tab's fragment is first created.
	 */
	private long orderId;
	
	/**
	 * Handed to every tab fragment, whether it was created here or restored by the
	 * FragmentManager.
	 */
	private OnDataChangedListener listener;

	/**
	 * SearchFragmentPagerAdapter constructor.
	 *
	 * @param fragmentManager the fragment manager
	 * @param context
	 * @param query 
	 */
	public SearchFragmentPagerAdapter(FragmentManager fragmentManager, Context context, String query, String searchField, long orderId, OnDataChangedListener listener) {
		super(fragmentManager);

		this.context = context;
		this.listener = listener;
		
		// Both flags are read only here, so the tab layout and count stay fixed for the life of
		// this adapter.
		liveEnabled = AppConfig2.getInstance().isLiveOttEnabled();
		l7dEnabled = AppConfig2.getInstance().hasAdvancedTv();
    	
		new StringBuilder().append("[SearchFragmentPagerAdapter]: mIsLiveEnabled[").append(liveEnabled).append("] mIsL7DEnabled[").append(l7dEnabled).append("]");

		setQuery(query, orderId, searchField);
	}

	/**
	 * Update query, orderId and search field.
	 *
	 * @param query the query
	 * @param orderId the orderBy id
	 * @param searchField the search field
	 */
	private void setQuery(String query, long orderId, String searchField) {
		this.query = query;
		this.searchField = searchField;
		this.orderId = orderId;
	}

	/**
	 * Update the fragments views using the new parameters to filter.
	 *
	 * @param query the query
	 * @param orderId related to orderBy
	 * @param searchMode
	 */
	public final void updateViews(String query, long orderId, String searchField, SearchMode searchMode) {

		new StringBuilder().append("[updateViews]: query[").append(query).append("]");
		
		// Stored first, so a tab that is created later also starts with these values.
		setQuery(query, orderId, searchField);

		// Only fragments already created are updated. A null field means that tab has not been
		// built yet.
		if (liveFragment != null) {
			liveFragment.updateSearch(this.query, this.orderId, this.searchField, searchMode, context);
		}

		if (vodFragment != null) {
			vodFragment.updateSearch(this.query, this.orderId, this.searchField, searchMode, context);
		}

		if (l7dFragment != null) {
			l7dFragment.updateSearch(this.query, this.orderId, this.searchField, searchMode, context);
		}

		if (allFragment != null) {
			allFragment.updateSearch(this.query, this.orderId, this.searchField, searchMode, context);
		}
	}


	/* (non-Javadoc)
	 * @see android.support.v13.app.FragmentPagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// Example: L7D on and Live off gives 3 tabs (All, VoD, L7D). With both off the only tab is
		// VoD.
		if(l7dEnabled & liveEnabled){
			return 4;	
		} else if(l7dEnabled){
			return 3;	
		} else if(liveEnabled){
			return 3;
		} else {
			return 1;
		}
	}

	/* (non-Javadoc)
	 * @see android.support.v13.app.FragmentPagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// Positions follow the same layout as getFragment. A position outside the current layout
		// gets an empty title.
		if(l7dEnabled & liveEnabled){
			switch (position) {
			case 0:
				return getAllTitle();
			case 1:
				return getVodTitle();
			case 2:
				return getL7dTitle();
			case 3:
				return getLiveTitle();
			}
		} else if(l7dEnabled){
			switch (position) {
			case 0:
				return getAllTitle();
			case 1:
				return getVodTitle();
			case 2:
				return getL7dTitle();
			}
		} else if(liveEnabled){
			switch (position) {
			case 0:
				return getAllTitle();
			case 1:
				return getVodTitle();
			case 2:
				return getLiveTitle();
			}
		} else {
			return getVodTitle();
		}
		
		return "";
	}

	private String getAllTitle() {
		// Once the fragment exists its own title is used, which may differ from the plain resource
		// string shown before that.
		if (allFragment != null) {
			return SearchAllFragment.getTitle(context);
		} else {
			return context.getResources().getString(R.string.demand_title_all);
		}
	}

	private String getVodTitle() {
		if (vodFragment != null) {
			return vodFragment.getTitle(context);
		} else {
			return context.getResources().getString(R.string.demand_title_vod);
		}
	}

	private String getL7dTitle() {
		if (l7dFragment != null) {
			return l7dFragment.getTitle(context);
		} else {
			return context.getResources().getString(R.string.demand_title_l7d);
		}
	}

	private String getLiveTitle() {
		if (liveFragment != null) {
			return liveFragment.getTitle(context);
		} else {
			return context.getResources().getString(R.string.demand_title_live);
		}
	}

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Restored fragments are reattached without getItem, so keep the cached fields and their
		// listener in step.
		Object item = super.instantiateItem(container, position);
		if (item instanceof SearchBaseFragment) {
			((SearchBaseFragment) item).listener = listener;
		}
		// Caching the returned instance lets updateViews and the title getters reach the fragment
		// that is actually attached, not an absent or separate one.
		if (item instanceof SearchAllFragment) {
			allFragment = (SearchAllFragment) item;
		} else if (item instanceof SearchVoDFragment) {
			vodFragment = (SearchVoDFragment) item;
		} else if (item instanceof SearchL7DFragment) {
			l7dFragment = (SearchL7DFragment) item;
		} else if (item instanceof SearchLiveFragment) {
			liveFragment = (SearchLiveFragment) item;
		}
		return item;
	}

	/**
	 * Returns the cached fragment for a position and creates it if needed. SearchActivity uses
	 * this to read a tab's content type. Positions beyond the current layout return null.
	 */
	public final SearchBaseFragment getFragment(int position) {
		new StringBuilder().append("[getItem:").append(position).append("]");

		if(l7dEnabled & liveEnabled){
			switch (position) {
			case 0:
				return getAllFragment(this.query, this.searchField, this.orderId);
			case 1:
				return getVodFragment(this.query, this.searchField, this.orderId);
			case 2:
				return getL7dFragment(this.query, this.searchField, this.orderId);
			case 3:
				return getLiveFragment(this.query, this.searchField, this.orderId);
			}
		} else if(l7dEnabled){
			switch (position) {
			case 0:
				return getAllFragment(this.query, this.searchField, this.orderId);
			case 1:
				return getVodFragment(this.query, this.searchField, this.orderId);
			case 2:
				return getL7dFragment(this.query, this.searchField, this.orderId);
			}
		} else if(liveEnabled){
			switch (position) {
			case 0:
				return getAllFragment(this.query, this.searchField, this.orderId);
			case 1:
				return getVodFragment(this.query, this.searchField, this.orderId);
			case 2:
				return getLiveFragment(this.query, this.searchField, this.orderId);
			}
		} else {
			return getVodFragment(this.query, this.searchField, this.orderId);
		}

		return null;
	}

	private SearchAllFragment getAllFragment(String query, String searchField, long orderId) {
		// Built only once. Later calls return the same fragment even when query or order have
		// changed, because updateViews updates it in place.
		if (allFragment == null) {
			allFragment = SearchAllFragment.newInstance(query, searchField, orderId);
			allFragment.listener = listener;
		}
		return allFragment;
	}

	private SearchVoDFragment getVodFragment(String query, String searchField, long orderId) {
		if (vodFragment == null) {
			vodFragment = SearchVoDFragment.newInstance(query, searchField, orderId);
			vodFragment.listener = listener;
		}
		return vodFragment;
	}

	private SearchL7DFragment getL7dFragment(String query, String searchField, long orderId) {
		if (l7dFragment == null) {
			l7dFragment = SearchL7DFragment.newInstance(query, searchField, orderId);
			l7dFragment.listener = listener;
		}
		return l7dFragment;
	}
	
	private SearchLiveFragment getLiveFragment(String query, String searchField, long orderId) {
		if (liveFragment == null) {
			liveFragment = SearchLiveFragment.newInstance(query, searchField, orderId);
			liveFragment.listener = listener;
		}
		return liveFragment;
	}

	/* (non-Javadoc)
	 * @see android.support.v13.app.FragmentPagerAdapter#getItemPosition(java.lang.Object)
	 */
	@Override
	public int getItemPosition(Object object) {
		// With POSITION_NONE the pager treats every page as changed on notifyDataSetChanged and
		// instantiates each one again. instantiateItem then reattaches the existing fragments and
		// caches them again.
		return FragmentPagerAdapter.POSITION_NONE;
	}

}
