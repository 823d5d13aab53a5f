/*
 * Sends the purchase when the purchase button of the PIN dialog is pressed. It reads the typed PIN
 * and sends a PurchaseRequest built from the item, pricing, payment type and product type stored
 * on the handler, then logs a confirm analytics event. The answer goes to PurchaseRequestCallback,
 * which gets the same session so that a retry can reuse it.
 */
package com.melvero.mca.go.detail.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.requests.calls.purchase.PurchaseRequest;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.MovieType;

final class PurchaseConfirmListener implements DialogInterface.OnClickListener {

	final PurchaseHandler purchase;
	final GvpSession callback;
	final AlertDialog.Builder dialogBuilder;
	final EditText input;

	PurchaseConfirmListener(PurchaseHandler purchase, AlertDialog.Builder dialogBuilder, EditText input, GvpSession callback) {
		this.purchase = purchase;
		this.dialogBuilder = dialogBuilder;
		this.input = input;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int witch) {
		dialogBuilder.setCancelable(false);
		// The PIN may be shorter than four digits or empty; the input filter only caps its length.
		String pin = input.getText().toString();
		GVPClient.execute(
				new PurchaseRequest(callback, purchase.item.getId(), purchase.pricingModel.pricingModelId,
						purchase.paymentType, purchase.productType, pin),
						new PurchaseRequestCallback(purchase, callback));

		//Analytics events

		AnalyticsTracker.trackSerieItem(purchase.activity,
				purchase.item,
				MovieType.fromCatalogItemType(CatalogItemType.fromProductType(purchase.productType)),
				AnalyticsEventType.BROWSE_PURCHASE_CONFIRM);

		
	}
}
