/*
 * Handles the answer to a session request: a new session clears stored session data and opens
 * login, while a failure shows a connection error dialog when offline and opens login otherwise.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class LogoutSessionListener implements SessionCallback
{
	final BaseActivity activity;
	
	LogoutSessionListener(BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onSessionRequestFailure(ApiException exception)
	{
		new StringBuilder("[LogoutSessionListener.onSessionRequestFailure] ").append(exception.getMessage());
		// The response is picked from the app-wide connectivity flag, not from the exception.
		if (!BaseActivity.networkConnected)
		{
			DialogHelper.showConnectionErrorDialog(activity);
		}
		else
		{
			BaseActivity.openLogin(activity, true);
		}
	}

	@Override
	public final void onNewSession(GvpSession session)
	{
		BaseActivity.clearSessionData(activity);
		BaseActivity.openLogin(activity, true);
	}
}
