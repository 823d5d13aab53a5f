/*
 * Receives the loaded user for a purchase started by executePurchase. When the purchase-control
 * PIN is enabled and past its first use, it opens a trusted-device session whose callback shows
 * the PIN dialog. Otherwise it asks the user to configure the PIN. A user load error goes to
 * showError.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

final class PurchaseUserListener implements UserListener {
	final PurchaseHandler purchase;

	PurchaseUserListener(PurchaseHandler purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onUserError(ApiException error) {
		purchase.showError(error.getLocalizedMessage());
	}

	@Override
	public final void onUserLoaded(User user) {
		// debug messages, never written to a log
		new StringBuilder("[executePurchase.onGetUserSuccess] user[").append(user).append("]");
		new StringBuilder("[executePurchase.onGetUserSuccess] isEnabled - ")
				.append(user.isEnabled(PinType.PURCHASECONTROL));
		new StringBuilder("[executePurchase.onGetUserSuccess] isFirstUse - ")
				.append(user.isFirstUse(PinType.PURCHASECONTROL));
		// Confirm we have a pin configured
		if (user.isEnabled(PinType.PURCHASECONTROL) && !user.isFirstUse(PinType.PURCHASECONTROL)) {
			GVPClient.signInTrustedDevice(purchase.activity, new PurchaseUserCallback(purchase));
		} else {
			// Positive, so closing this prompt reports onSuccess, not onCancel, before removing
			// the shadow.
			OverlayDismissListener listener = new OverlayDismissListener(purchase, true);
			// ask the user to configure the pin
			DialogHelper.showDialogWithListeners(purchase.activity, R.string.dialog_title_purchase, purchase.activity.getString(R.string.dialog_message_configure_pin), listener, listener);
		}
	}
}
