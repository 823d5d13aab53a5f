package com.melvero.mca.go.epg.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.epg.filters.EPGFilter;
import com.melvero.mca.go.epg.fragments.EPGFilterResultFragment;
import com.melvero.mca.gvpclient.GVPConfiguration;

/**
 * Adaptador de las páginas del ViewPager. Cada página contendrá los programas
 * de cada día que se muestren.
 */
public final class EPGPagerAdapter extends FragmentPagerAdapter {

	protected Context context;
	// Fragmentos creados, para que no haya que recrearlos si el usuario vuelve
	// hacia atrás.
	public SparseArray<EPGFilterResultFragment> fragments;
	// Esta linea es necesaria para poder instanciar un fragment desde aquí y
	// que se pueda pasar el filtro
	public EPGFilter filter;

	public EPGPagerAdapter(FragmentManager fm, Context context, EPGFilter epgFilter) {
		super(fm);
		this.context = context;
		filter = epgFilter;
		fragments = new SparseArray<EPGFilterResultFragment>(7);
	}

	@Override
	public CharSequence getPageTitle(int position) {

		// Page n is n * 86400 ahead of the server time (page 2 adds 172800), which treats that
		// time as seconds.
		String title = "" + ScreenUtils.formatDay(GVPConfiguration.getServerTime()+ position * 24 * 60 * 60);

		return title;
	}

	@Override
	public Fragment getItem(int position) {

		EPGFilterResultFragment aux = fragments.get(position);

		// Fragments are cached by position; a cached fragment gets the current filter instead of
		// being recreated.
		if (aux == null) {
			aux = EPGFilterResultFragment.newInstance(filter, position);

			fragments.put(position, aux);
		} else {
			aux.setFilter(filter, position);
		}

		return aux;
	}

	@Override
	public int getCount() {
		// Fixed at seven day pages, which matches the initial capacity of the fragment cache.
		return 7;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged treat every page as changed, so all pages are
		// instantiated again.
		return POSITION_NONE;
	}

}
