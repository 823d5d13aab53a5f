package com.melvero.mca.go.l7d;

import android.view.View;

/**
 * Accept button of the catch-up terms: disabled while the acceptance is sent, so it is sent once.
 */
final class AcceptClickListener implements View.OnClickListener
{
	final L7DAcceptanceDialogFragment fragment;

	AcceptClickListener(L7DAcceptanceDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		fragment.acceptButton.setEnabled(false);
		fragment.acceptServicesAgreement();
	}
}
