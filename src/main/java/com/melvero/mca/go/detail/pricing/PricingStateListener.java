/*
 * Callback contract for a pricing state operation: start, error and end notifications.
 */
package com.melvero.mca.go.detail.pricing;

public interface PricingStateListener {

	public abstract void onStateStart();
	public abstract void onStateError();
	public abstract void onStateEnd();
	
}
