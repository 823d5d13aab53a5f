/*
 * Ties the toolbar's drawer indicator to the DrawerLayout, using the open and close string
 * resources for its descriptions. It asks the owner activity to rebuild its options menu each time
 * the drawer finishes opening or closing, after the base class has handled the event.
 */
package com.melvero.mca.go.common.drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import gt.movistar.go.R;

final class NavigationDrawerToggle extends ActionBarDrawerToggle {

	final NavigationDrawerFragment fragment;
	final Activity                 activity;

	NavigationDrawerToggle(NavigationDrawerFragment f, Activity activityContext, DrawerLayout drawerLayout, Toolbar toolbar, Activity ownerActivity) {
		super(activityContext, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		fragment = f;
		activity = ownerActivity;
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		activity.invalidateOptionsMenu();
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		activity.invalidateOptionsMenu();
	}
}
