/*
 * Decides when to register the device for GCM push messages and starts the background
 * registration. When GCM is enabled, checkGcmRegistration either refreshes the server key values
 * after a week and lets KeyValuesCallback continue, or registers straight away with the current
 * sender id. Both paths end in registerIfChanged, which compares the stored registration with the
 * current sender and app version and runs GcmRegisterTask when they differ. The static gcm client
 * is shared with GcmRegisterTask.
 */
package com.melvero.mca.go.notifications.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.registration.RegistrationStore;
import com.melvero.mca.gvpclient.model.config.AndroidKeyValues;
import com.melvero.mca.gvpclient.model.config.KeyValues;

public class GcmRegistrar
{

	static final String		tag					= "a";
	
	/**
	 * Shared client, set by registerIfChanged and lazily by GcmRegisterTask.
	 */
	static GoogleCloudMessaging gcm;
	
	private GcmRegistrar()
	{
		// Constructor privado
	}
	
	/*
	 * Nombre del fichero de preferencias del registro GCM
	 */
	private static final String	prefsName			= GcmRegistrar.class.getCanonicalName();

	public static void checkGcmRegistration(Activity activity)
	{
		Context context = activity.getApplicationContext();
		if (AppPreferences.isGcmEnabled(context))
		{
			// Solo actualizar una vez por semana
			long last = RegistrationStore.getTimestamp(context);
			// 604800000 ms is 7 days. A timestamp of 0 or less also takes the direct registration
			// path.
			if (last > 0 && System.currentTimeMillis() >= last + 604800000L)
			{
				boolean isTablet = ScreenUtils.isTablet(context);

				// The tablet flag is passed as the callback's third argument, which the callback
				// forwards to applySettings.
				KeyValuesCallback callback = new KeyValuesCallback(context, activity, isTablet);
				GVPClient.getKeyValuesWithListener(GVPClient.getConfiguration(), isTablet, -1, callback, true);
			}
			else
			{
				String senderId = getSenderId(context);
				registerIfChanged(activity, senderId, false);
			}
		}
	}

	/*
	 * Obtiene el senderId por defecto, sustituido por el de las keyvalues del dispositivo si existe
	 */
	static String getSenderId(Context context)
	{
		// The auth cookie value is the default. Key values for the device class, tablet or phone,
		// override it when their gcmSenderId is set. The result is null when neither is present.
		String senderId = null;
		if (!AppConfig.authCookie.equals(""))
		{
			senderId = String.valueOf(AppConfig.authCookie);
		}

		AppConfig2.getInstance();
		KeyValues keyValues = GVPConfiguration.getKeyValues();
		boolean isTablet = ScreenUtils.isTablet(context);

		if (keyValues != null)
		{
			AndroidKeyValues androidKeyValues = isTablet ? keyValues.tabAndroid : keyValues.sphAndroid;
			if (androidKeyValues != null)
			{
				if (androidKeyValues.defaultSettings != null)
				{
					if (androidKeyValues.defaultSettings.gcmSenderId != null)
					{
						senderId = androidKeyValues.defaultSettings.gcmSenderId;
					}
				}
			}
		}

		return senderId;
	}

	/*
	 * Inicialización del registro en GCM.
	 */
	static void registerIfChanged(Activity activity, String senderId, boolean waitCleanup)
	{
		if (senderId == null || senderId.isEmpty())
		{
			return;
		}

		Context context = activity.getApplicationContext();
		gcm = GoogleCloudMessaging.getInstance(context);

		String regid = RegistrationStore.getRegistrationId(context);
		String hostId = RegistrationStore.getSenderId(context);
		int hostVersion = RegistrationStore.getAppVersion(context);
		new StringBuilder().append("Registered? :").append(regid).append("senderId => ").append(hostId).append(" == ").append(senderId).toString();
		// Registers anew when there is no stored id, the sender changed, the installed version
		// code differs from the stored one, or the caller forces it. KeyValuesCallback always
		// forces it.
		if (regid.isEmpty() || !senderId.equals(hostId) || hostVersion != getAppVersionCode(context) || waitCleanup)
		{
			startRegistration(context, senderId);
		}
	}

	// Código de versión de la aplicación instalada
	private static int getAppVersionCode(Context context)
	{
		try
		{
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private static void startRegistration(Context context, String senderId)
	{
		// The stored registration is cleared before the task starts. GcmRegisterTask saves the new
		// one only after register succeeds.
		RegistrationStore.clearRegistration(context);
		executeRegistrationTask(context, senderId);
	}

	private static void executeRegistrationTask(Context context, String senderId)
	{
		// doInBackground ignores its parameters, so the three nulls carry nothing.
		new GcmRegisterTask(context, senderId).execute((Void) null, (Void) null, (Void) null);
	}

	// Eliminar el registro actual del fichero local.
	public static void clearRegistrationPrefs(Context context)
	{
		final SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}
}
