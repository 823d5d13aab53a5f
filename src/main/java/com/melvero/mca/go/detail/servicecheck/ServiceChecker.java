package com.melvero.mca.go.detail.servicecheck;

import android.content.Context;

import com.melvero.mca.go.detail.servicecheck.callback.ServiceCheckListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;

/**
 * Class for checking service availability.
 */
public class ServiceChecker {

	/* Constantes */
	static final String LOG_TAG = "a";
	
	/**
	 * Checks whether a service is enabled in the session.
	 */
	public static void checkService(Context context, ServiceTypeName type, ServiceCheckListener callback) {
		// Each check opens a trusted-device session first; the result arrives later on the
		// listener, never as a return value.
		GVPClient.signInTrustedDevice(context, new ServiceCheckCallback(type, callback));
	}

}
