/*
 * Background task that registers the device with Google Cloud Messaging for one sender id and
 * stores the resulting registration id. It then attaches the id to the current session by
 * re-authenticating. It runs off the main thread because register is a blocking network call.
 */
package com.melvero.mca.go.notifications.gcm;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.registration.RegistrationStore;

import java.io.IOException;

final class GcmRegisterTask extends AsyncTask<Void, Void, Void>
{
	final Context	context;
	final String	senderId;

	GcmRegisterTask(Context context, String senderId)
	{
		super();
		this.context = context;
		this.senderId = senderId;
	}

	@Override
	protected final Void doInBackground(Void... params)
	{
		return doRegistration();
	}

	private Void doRegistration()
	{
		try
		{
			// Shares the static client in GcmRegistrar and creates it only if it is still null.
			if (GcmRegistrar.gcm == null)
			{
				GcmRegistrar.gcm = GoogleCloudMessaging.getInstance(context);
			}
			if (senderId != null && !senderId.isEmpty())
			{
				String registrationId = GcmRegistrar.gcm.register(senderId);

				RegistrationStore.saveRegistration(context, registrationId, senderId);

				GvpSession session = GVPClient.getSession();
				// Re-authenticates only with a live, unexpired session and a non-null id. With no
				// session, the id is only stored.
				if (session != null && !session.token.isExpired() && registrationId != null)
				{
					session.registrationId = registrationId;
					session.authenticate((SessionCallback) null);
				}
			}
		}
		catch (IOException ex)
		{
			new StringBuilder().append("Error on GCM Registration :").append(ex.getMessage()).toString();
		}

		return null;
	}
}
