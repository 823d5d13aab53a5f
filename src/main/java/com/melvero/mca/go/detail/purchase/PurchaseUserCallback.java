/*
 * Shows the purchase confirmation dialog once a session has been opened for a user with a purchase
 * PIN. The message combines the item title, the recurrence text, the quality name and the price
 * text stored on the handler, and a numeric masked field takes the PIN. The purchase button hands
 * the session to PurchaseConfirmListener. The cancel button and a back cancel both go to
 * CancelPurchaseListener. A session failure shows the server message through showError.
 */
package com.melvero.mca.go.detail.purchase;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.player.tracks.DialogStyler;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.RecurrenceType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import gt.movistar.go.R;

final class PurchaseUserCallback implements SessionCallback {
	final PurchaseHandler purchase;

	PurchaseUserCallback(PurchaseHandler purchase) {
		this.purchase = purchase;
	}

	@Override
	public final void onSessionRequestFailure(ApiException error) {
		// Display error
		purchase.showError(error.getLocalizedMessage());
	}

	@Override
	public final void onNewSession(GvpSession session) {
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

		// recurrenceType is used as an index into the string array, so it must lie between zero
		// and the array length minus one. For the CUSTOM type, that entry is a format filled with
		// recurrenceDays.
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
		// Digits only, shown masked; the length filter keeps at most four characters.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		builder.setView(input);

		builder.setPositiveButton(R.string.dialog_button_purchase, new PurchaseConfirmListener(purchase, builder, input, session));

		// negative button
		CancelPurchaseListener listener = new CancelPurchaseListener(purchase);
		builder.setNegativeButton(R.string.dialog_button_cancel, listener);

		// Cancelled
		builder.setCancelable(true);
		// The same listener serves the cancel button and a back-press cancel, so both take one
		// path.
		builder.setOnCancelListener(listener);

		// Create the dialog and show it
		AlertDialog dialog = builder.create();
		DialogStyler.applyStyle(dialog);
		dialog.show();
	}
}
