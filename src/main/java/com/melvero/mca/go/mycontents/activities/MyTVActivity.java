package com.melvero.mca.go.mycontents.activities;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;

import com.melvero.mca.go.common.activities.ViewPagerActivity;
import com.melvero.mca.go.common.drawer.NavigationDrawerFragment;
import com.melvero.mca.go.common.drawer.NavigationExtras;
import com.melvero.mca.go.common.drawer.adapter.DrawerAdapter;
import com.melvero.mca.go.common.drawer.item.ContentsDrawerItem;
import com.melvero.mca.go.common.drawer.item.DrawerItem;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.mycontents.adapters.MyTvPagerAdapter;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.go.webview.navigation.NavigationTarget;

import java.util.ArrayList;

/**
 * Activity mostrar el segmento de MisContenidos de la aplicacion
 */

public class MyTVActivity extends ViewPagerActivity {

	/** The class name for logging purposes */
	private static final String TAG = MyTVActivity.class.getSimpleName();

	@Override
	public final boolean isHomeVisible() {

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		NavigationExtras extras = null;
		DrawerItem item = null;
		
		// Without an intent or extras, extras stays null and the first tab is selected.
		if (intent != null && getIntent().getExtras() != null) {
			extras = getIntent().getExtras().getParcelable("extraNav");
		}
		
		if (extras != null) {
			item = DrawerAdapter.findItemByTarget(extras.target);
		}

		String currentSectionTitle = getCurrentSectionTitle();
		MyTvPagerAdapter pagerAdapter = new MyTvPagerAdapter(getFragmentManager(),
				NavigationDrawerFragment.getContentsItems().size());
		// Tabs are centred only on tablets with at most three pages; for example, four pages on a
		// tablet are not centred.
		boolean centerTabs = ScreenUtils.isTablet(this) && pagerAdapter.getCount() <= 3;
		setupPager(currentSectionTitle, pagerAdapter, centerTabs);
		
		// Handle page change to update views
		PageChangeListener listener = new PageChangeListener(this);
		// Without a tab strip no listener is set, so page swipes neither update the drawer nor
		// report to analytics.
		if (tabStrip != null) {
			tabStrip.setOnPageChangeListener(listener);
		}
		// The page is selected only after setupPager, so setCurrentPage has a pager to act on.
		selectDrawerItem(item);		
	}

	/**
	 * Method that sets a drawer item as the selected one in the drawer and updates the current selected page
	 * @param   item    the DrawerItem to select
	 */
	private void selectDrawerItem(DrawerItem item) {

		// With no navigation target, the pager stays on its current page and only the tab
		// description is updated.
		if (item == null) {
			onTabSelected(0);
			return;
		}
		if (item instanceof ContentsDrawerItem) {
			MyContentsSection contents = ((ContentsDrawerItem)item).contents;
			// A page index equals the item's position in getContentsItems, so the matching section
			// gives the page. The cast assumes that every contents item is a ContentsDrawerItem.
			for (int i = 0; i < NavigationDrawerFragment.getContentsItems().size(); i++) {
				if (((ContentsDrawerItem) NavigationDrawerFragment.getContentsItems().get(i)).contents == contents) {
					setCurrentPage(i);
					return;
				}
			}
		}
		// This is the fallback for targets that are not contents items or whose section has no
		// page.
		setCurrentPage(0);
		onTabSelected(0);
	}

	@Override
	public final String getSectionName() {

		return getDrawerItemTitle(DrawerAdapter.getSelectedItem());
	}

	@Override
	public final void resetAppData() {

	}

	@Override
	public final void showPrivacyPolicy() {

	}

	@Override
	public final void popToRootFragment() {

	}
	
	@Override
	public final void onTabSelected (int position) {

		if (tabsScroll != null) {
			// The content description carries the selected index as text, for example "2".
			tabsScroll.setContentDescription(String.valueOf(position));
		}
	}

	@Override
	public final void onNavigationDrawerItemSelected(int position) {
		DrawerItem item = DrawerAdapter.getItem(position);
		if (item != null) {
			switch (item.target) {
			case MY_TV_WATCHED:
			case MY_TV_WISHLIST:
			case MY_TV_FOLLOW:
			case MY_TV_FINISHED_RECORDINGS:
			case MY_TV_FUTURE_RECORDINGS:
			case MY_TV_TRANSACTIONAL:
			// All My TV targets change the page here; any other target is handled by super alone.
			case MY_TV:
				// Leave the VOD detail if it is on top of the back stack
				FragmentManager.BackStackEntry entry = getTopBackStackEntry();
				if (entry != null && entry.getName().equalsIgnoreCase(NavigationTarget.VOD_DETAIL.name())) {
					showDevices();
					fragmentManager.popBackStackImmediate();
				}
				selectDrawerItem(item);
				break;
            default:
                break;
			}
		}
		// Super runs for every item, after the page selection above.
		super.onNavigationDrawerItemSelected(position);
	}

	/**
	 * Marks the drawer item of the given section as selected, or the MY_TV item if there is none
	 * @param   activity    the activity whose drawer is updated
	 * @param   type        the section shown
	 */
	static void updateDrawerStateByMyTVType(MyTVActivity activity, MyContentsSection type) {
		// Without a drawer fragment, nothing is selected.
		if (activity.navigationDrawer != null) {
			NavigationDrawerFragment drawer = activity.navigationDrawer;
			new StringBuilder("[updateDrawerStateByMyTVType] type[").append(type).append("]");
			ArrayList<DrawerItem> items = DrawerAdapter.getItems();
			boolean found = false;
			// The loop does not break, so if several items match, the last one selected wins.
			for (int i = 0; i < items.size(); i++) {
				DrawerItem item = items.get(i);
				if (item instanceof ContentsDrawerItem && ((ContentsDrawerItem) item).contents == type) {
					drawer.selectItem(i);
					found = true;
				}
			}
			// When no drawer item shows this section, the MY_TV entry is selected instead.
			if (!found) {
				drawer.selectItem(DrawerAdapter.indexOfTarget(NavigationTarget.MY_TV));
			}
		}
	}
}
