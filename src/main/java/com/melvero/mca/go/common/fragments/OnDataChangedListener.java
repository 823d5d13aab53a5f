package com.melvero.mca.go.common.fragments;

/**
 * onDataChangedListener that tells the parent activity that data has changed.
 *
 */
public interface OnDataChangedListener {
	/**
	 * Called after every page load, including an empty one, and after errors.
	 */
	public void onDataChanged();
}
