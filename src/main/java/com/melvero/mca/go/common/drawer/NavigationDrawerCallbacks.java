package com.melvero.mca.go.common.drawer;

/**
 * What the navigation drawer needs from its activity.
 */
public interface NavigationDrawerCallbacks
{
	/**
	 * Opens the entry at this drawer position.
	 */
	void onNavigationDrawerItemSelected(int position);

	/**
	 * The entry at this drawer position is now the selected section.
	 */
	void onSectionAttached(int position);
}
