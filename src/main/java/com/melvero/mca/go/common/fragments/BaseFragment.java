package com.melvero.mca.go.common.fragments;

import com.melvero.mca.go.events.post.AgreementState;
import android.app.Fragment;
import android.os.Bundle;

import com.melvero.mca.go.common.util.ScreenUtils;

/**
 * Base Fragment for framework tasks or methods that needed to be applied to
 * all fragments.
 *
 */
public class BaseFragment extends Fragment{
	
	/**
	 * Boolean to determine if device is phone or tablet.
	 */
	public boolean tablet = true;
	
	/**
	 * Boolean to know if it is the first resume
	 */
	protected boolean 	firstResume = true;

	/**
	 * Boolean to know if a refresh is still pending
	 */
	protected boolean 	pendingRefresh = true;
	
	/**
	 * Runs after the activity is attached, so getActivity() can be passed to ScreenUtils.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//We initialize our boolean to determine
		//if it is a tablet or phone
		tablet = ScreenUtils.isTablet(getActivity());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Stays true only until the first resume completes.
		firstResume = false;
		// Every resume clears the pending agreement state.
		AgreementState.postToggle(false);
	}
	
	/**
	 * Final, so subclasses cannot change how the flag is cleared.
	 */
	public final void clearPendingRefresh() {
		this.pendingRefresh = false;
	}
}
