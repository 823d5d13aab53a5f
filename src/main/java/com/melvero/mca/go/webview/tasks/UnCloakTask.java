/*
 * Uncloak task that checks no key. It marks every prepared payload as a message event, pushes it
 * to the bridge state and returns it. A JSON or null-pointer error stops the push, but the payload
 * is still returned.
 */
package com.melvero.mca.go.webview.tasks;

import com.melvero.hybridge.HybridgeConst.Event;
import com.melvero.mca.go.webview.bridge.base.BaseWebViewTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tarea de uncloak en segundo plano para el WebView.
 */
public class UnCloakTask extends BaseWebViewTask {
	
	final private static String TAG = "g";
	
	@Override
	public JSONObject doInBackground(Object... params) {
		
		JSONObject result = prepareForBackgroundTask(params);
		
		try {
			// If preparation yields null, this put throws and the NullPointerException branch
			// catches it.
			result.put("event", Event.MESSAGE);
			mHybridge.updateState(result);
		} catch (JSONException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		} catch (NullPointerException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		}
		
		return result;
	}

	protected UnCloakTask() {
		super(null);
	}
	
}
