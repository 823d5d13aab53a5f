package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.common.fragments.BaseFragment;

/**
 * Both onResume/onPause and the visibility hint trigger onDetailShown and onDetailHidden. They can
 * therefore fire repeatedly for one change, and implementations must tolerate repeats.
 */
public abstract class BaseDetailFragment extends BaseFragment {

	// ---------------------------------
	// Constants
	// ---------------------------------

	private static final String TAG = "BaseDetailFragment";

	// ---------------------------------
	// Controller methods
	// ---------------------------------

	/**
	 * Capturamos el evento que se produce al pausar un detalle.
	 */
	@Override
	public void onPause() {

		onDetailHidden();

		super.onPause();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		
		super.setUserVisibleHint(isVisibleToUser);
		
		if(isVisibleToUser) onDetailShown();
		else onDetailHidden();
	}

	@Override
	public void onResume() {
		
		super.onResume();
		onDetailShown();
	}

	/**
	 * Invocado cuando se ensena el detalle
	 */

	protected abstract void onDetailShown();

	/**
	 * Invocado cuando se oculta el detalle
	 */

	protected abstract void onDetailHidden();
}
