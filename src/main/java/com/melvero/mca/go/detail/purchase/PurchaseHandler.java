/*
 * Holds the state of one purchase and starts it. The constructor shows a shadow view over the
 * container at once, and each OverlayDismissListener removes it again when its dialog is closed.
 * executePurchase stores the item, pricing, payment type, product type and price text, then adds a
 * user listener. That listener checks the purchase PIN, opens a session and shows the PIN dialog,
 * whose listeners read these fields back. showError shows an error dialog whose closing reports
 * success and removes the shadow.
 */
package com.melvero.mca.go.detail.purchase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.melvero.mca.go.common.activities.callbacks.ActivityLifecycleListener;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.interfaces.SerieItem;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;

import gt.movistar.go.R;

public class PurchaseHandler {

	final static String TAG = "m";
	protected Activity activity;
	SerieItem item;
	PricingModel pricingModel;
	PaymentType paymentType;
	String priceCompose;
	ProductType productType;
	/**
	 * Notified by the dismiss listeners and by the purchase result; it may be null, and each shown
	 * caller checks for that.
	 */
	public ActivityLifecycleListener progressListener;
	FrameLayout container;
	View shadowView;

	public PurchaseHandler(Activity activity, FrameLayout container) {
		this.activity = activity;
		// inflate shadow rectangle
		LayoutInflater inflater = LayoutInflater.from(activity);
		shadowView = inflater.inflate(R.layout.widget_shadow, null);

		this.container = container;

		this.container.addView(shadowView);
	}

	/**
	 * Method to start the process of purchasing an item. It asynchronously
	 * retrieves the user data in order to validate that it exists and has
	 * a purchase pin configured.
	 */
	public final void executePurchase(SerieItem item, PricingModel pm, PaymentType paymentType, ProductType productType,
			String priceCompose) {
		// debug message, never written to a log
		new StringBuilder("[executePurchase] -> item [").append(item).append("] pricingModel [").append(pm)
				.append("] paymentType [").append(paymentType).append("] priceCompose [").append(priceCompose).append("]");
		// Set before the listener is added, because the callbacks it leads to read these fields
		// from this handler.
		this.item = item;
		this.pricingModel = pm;
		this.paymentType = paymentType;
		this.priceCompose = priceCompose;
		this.productType = productType;

		UserManager.getInstance(activity).addListener(new PurchaseUserListener(this));	
	}

	protected final void showError(String message) {
		// Display error
		OverlayDismissListener listener = new OverlayDismissListener(this, true);
		DialogHelper.showDialogWithListeners(activity, R.string.dialog_error_title_purchase, message, listener, listener);
	}
}
