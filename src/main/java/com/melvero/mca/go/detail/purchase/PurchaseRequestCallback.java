/*
 * Handles the answer to a purchase request. On success it tells the progress listener and shows a
 * confirmation with the bought product's expiration. On failure the dialog depends on the payment
 * type and the error code. Listed codes show the server message or offer a retry in the same
 * session, and the rest show a fixed or server message.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.PurchaseResponse;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

final class PurchaseRequestCallback extends GvpRequestListener {

	final PurchaseHandler purchase;
	final GvpSession callback;

	PurchaseRequestCallback(PurchaseHandler purchase, GvpSession callback) {
		this.purchase = purchase;
		this.callback = callback;
	}

	@Override
	public final void onGvpRequestSuccess(Object result) {
		// Inform the activity about the success. Might launch navigation
		// animations.
		PurchaseResponse response = (PurchaseResponse) result;
		if (purchase.progressListener != null) {
			purchase.progressListener.onSuccess();
		}

		long expiration = response.product.canWatch.expirationDate;
		String purchaseMessage = String.format(purchase.activity.getString(R.string.dialog_message_confirm_purchase),
				ScreenUtils.formatDate(expiration), ScreenUtils.formatDateTime(expiration*1000));
		String purcahseTitle = purchase.activity.getString(R.string.dialog_title_confirm_purchase);
		// Built with positive false, so closing the confirmation also calls onCancel after the
		// onSuccess above, and removes the shadow.
		OverlayDismissListener listener = new OverlayDismissListener(purchase, false);
		DialogHelper.showDialog(purchase.activity, purcahseTitle, purchaseMessage, listener, listener);
	}

	@Override
	public final void onGvpRequestFailure(ApiException error) {

		int errorCode = error.getErrorCode();

		// debug message, never written to a log
		new StringBuilder("[createPurchase]: onGvpRequestFailure: errorCode[").append(errorCode).append("]").append(error);

		// Example: an SIA purchase failing with 270 shows the server message, while any other
		// code, such as 85, shows the fixed SIA error text.
		if (purchase.paymentType == PaymentType.SIA) {
			if (errorCode == 255 || errorCode == 270) {
				purchase.showError(error.getLocalizedMessage());
			} else {
				// Display error
				purchase.showError(purchase.activity.getString(R.string.dialog_message_sia_error_purchase));
			}

		} else {
			// For a non-SIA type, 85 opens a retry dialog whose retry button rebuilds the PIN
			// dialog through RetryPurchaseListener; other codes go to showError with the server
			// message.
			if (errorCode == 128 || errorCode == 85 || errorCode == 62 || errorCode == 87) {
				// Display error with the option to retry the purchase
				String dialogTitle = purchase.activity.getString(R.string.dialog_error_title_purchase);
				OverlayDismissListener listener = new OverlayDismissListener(purchase, false);
				DialogHelper.showRetryDialog(purchase.activity, dialogTitle, error.getLocalizedMessage(), new RetryPurchaseListener(purchase, callback), listener, listener);

			} else {
				// Display generic error
				purchase.showError(error.getLocalizedMessage());
			}
		}
	}
}
