/*
 * Closes a purchase step and serves as both cancel and click listener. It reports onSuccess or
 * onCancel to the handler's progress listener, chosen by the positive flag. It then removes the
 * shadow view that the handler added to its container.
 */
package com.melvero.mca.go.detail.purchase;

import android.content.DialogInterface;

public class OverlayDismissListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

	final PurchaseHandler purchase;
	private boolean positive = false;

	public OverlayDismissListener(PurchaseHandler purchase, boolean positive) {
		this.purchase = purchase;
		this.positive = positive;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dismiss();

	}

	public void dismiss() {
		if (purchase.progressListener != null) {
			if (this.positive) {
				purchase.progressListener.onSuccess();
			} else {
				purchase.progressListener.onCancel();
			}

		}
		// Remove shadow
		purchase.container.removeView(purchase.shadowView);

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dismiss();

	}

}
