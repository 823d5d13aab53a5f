/*
 * Opens a subscription's external link when its button is tapped. A URL that matches
 * ScreenUtils.URL_PATTERN is posted through AgreementState.postString. A null, empty or
 * non-matching URL instead shows an error dialog and records an invalid-URL analytics event.
 */
package com.melvero.mca.go.detail.actions;

import android.app.Activity;
import android.view.View;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import gt.movistar.go.R;

import java.util.regex.Pattern;

final class SubscriptionUrlClickListener implements View.OnClickListener {
	
	final ItaasSubscription subscription;
	final DetailAdapter owner;
	
	
	SubscriptionUrlClickListener(DetailAdapter owner, ItaasSubscription subscription) {
		this.owner = owner;
		this.subscription = subscription;
	}
	
	
	@Override
	public final void onClick(View v) {
		final Pattern urlPattern = ScreenUtils.URL_PATTERN;
		String url = subscription.externalUrl;
		// matches() requires the whole string to fit the pattern, not just a part of it.
		if (url == null || url.equals("") || !urlPattern.matcher(url).matches()) {
			final Activity activity = owner.activityRef.get();
			// When activityRef yields no activity, nothing is shown or tracked.
			if (activity != null) {
				DialogHelper.showDialogByResource(activity,
						R.string.detail_error_dialog_title,
						R.string.detail_no_external_url_in_subscription);
				AnalyticsTracker.trackInvalidUrl(activity.getApplicationContext(), subscription.id, CatalogItemType.SUBSCRIPTION, subscription.externalUrl, "Subscription with invalid url");
			}
		} else {
			AgreementState.postString(url);
		}
	}

	
}
