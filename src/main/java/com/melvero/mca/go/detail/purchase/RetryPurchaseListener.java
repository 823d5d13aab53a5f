/*
 * Rebuilds the purchase PIN dialog when the user retries after a failed purchase. It builds the
 * same confirmation as the first attempt from the item, pricing and price text on the handler. It
 * reuses the session kept from that attempt instead of opening a new one. A new PIN goes through
 * PurchaseConfirmListener to another request, whose answer comes back to PurchaseRequestCallback,
 * so retries can repeat.
 */
package com.melvero.mca.go.detail.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.player.tracks.DialogStyler;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;

import gt.movistar.go.R;

final class RetryPurchaseListener implements DialogInterface.OnClickListener {
	final PurchaseHandler purchase;
	/**
	 * The session of the failed attempt, passed on so the new request runs in it.
	 */
	final GvpSession callback;

	RetryPurchaseListener(PurchaseHandler purchase, GvpSession callback) {
		this.purchase = purchase;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Confirm the transaction
		AlertDialog.Builder builder = new AlertDialog.Builder(purchase.activity);
		builder.setTitle(R.string.dialog_title_purchase);

		// acquire confirm params
		String[] recurrenceTypes = purchase.activity.getResources().getStringArray(R.array.recurrence_type_array);

		String itemTitle = purchase.item.getTitle();
		MovieType movieType = purchase.item.getMovieType();

		if (movieType == MovieType.SEASON || movieType == MovieType.EPISODE) {
			itemTitle = ScreenUtils.getDisplayTitle(purchase.item, purchase.activity);
		}

		// Must be a valid index into the recurrence array, or the lookup throws; for CUSTOM the
		// entry is formatted with recurrenceDays.
		String recurrenceText = recurrenceTypes[purchase.pricingModel.recurrenceType];
		if (purchase.pricingModel.recurrenceType == RecurrenceType.CUSTOM.value()) {
			recurrenceText = StringFormatter.format(recurrenceTypes[purchase.pricingModel.recurrenceType],
					purchase.pricingModel.recurrenceDays);
		}

		String confirmMessage = String.format(purchase.activity.getString(R.string.dialog_message_create_purchase),
				itemTitle, recurrenceText, QualityType.fromInt(purchase.pricingModel.quality).name(),
				purchase.priceCompose);

		builder.setMessage(confirmMessage);

		// confirm the transaction
		final EditText input = new EditText(purchase.activity);
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// Caps the PIN at four digits; shorter or empty input is still sent.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		builder.setView(input);

		builder.setPositiveButton(R.string.dialog_button_purchase, new PurchaseConfirmListener(purchase, builder, input, callback));

		// negative button
		CancelPurchaseListener listener = new CancelPurchaseListener(purchase);
		builder.setNegativeButton(R.string.dialog_button_cancel, listener);

		// Cancelled
		builder.setCancelable(true);

		// The cancel button and a back cancel share one listener, so both log the cancel event and
		// close the step.
		builder.setOnCancelListener(listener);

		// Create the dialog and show it
		AlertDialog dialog2 = builder.create();
		DialogStyler.applyStyle(dialog2);
		dialog2.show();

	}
}
