/*
 * Closes the purchase PIN dialog on cancel. It runs the base dismissal with positive false, which
 * calls onCancel and removes the shadow view, and then logs a cancel analytics event for the item.
 */
package com.melvero.mca.go.detail.purchase;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.MovieType;

final class CancelPurchaseListener extends OverlayDismissListener {

	CancelPurchaseListener(PurchaseHandler purchase) {
		super(purchase, false);
		this.purchase2 = purchase;
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		//Analytics events
		AnalyticsTracker.trackSerieItem(purchase2.activity,
				purchase2.item,
				MovieType.fromCatalogItemType(CatalogItemType.fromProductType(purchase2.productType)),
				AnalyticsEventType.BROWSE_PURCHASE_CANCEL);
		// The base dismiss has already called onCancel on this listener when it is non-null, so
		// the listener is notified a second time here.
		if (purchase2.progressListener != null) {
			purchase2.progressListener.onCancel();
		}
		
	}
	
	private final PurchaseHandler purchase2;
	
}
