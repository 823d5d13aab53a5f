package com.melvero.mca.go.detail.servicecheck.callback;

/**
 * Interface indicating result checking a service.
 */
public interface ServiceCheckListener {

	/**
	 * Called to notify the checking result.
	 */
	public void onResult(boolean result);
	
	/**
	 * Called on failure.
	 */
	public void onFailure();
}
