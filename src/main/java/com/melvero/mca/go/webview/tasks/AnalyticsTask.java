/*
 * Background web-view task that forwards analytics messages. The prepared JSON payload is pushed
 * to the bridge as a message event only when its data object has an eventType key. The payload is
 * returned in every case, and JSON or null-pointer errors stop the push without being rethrown.
 */
package com.melvero.mca.go.webview.tasks;

import com.melvero.hybridge.HybridgeConst.Event;
import com.melvero.mca.go.webview.bridge.base.BaseWebViewTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tareas de Analytics en segundo plano para el WebView.
 */
public class AnalyticsTask extends BaseWebViewTask {
	
	final private static String TAG = "a";
	
	@Override
	public JSONObject doInBackground(Object... params) {
		
		JSONObject result = prepareForBackgroundTask(params);
		
		try {
			// getJSONObject throws JSONException when data is missing or is not an object, so such
			// payloads are returned without being pushed.
			if (result.getJSONObject("data").has("eventType")) {
				result.put("event", Event.MESSAGE);
				mHybridge.updateState(result);
			}
		} catch (JSONException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		} catch (NullPointerException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
			
		}
		
		return result;
	}

	protected AnalyticsTask() {
		// Built with no activity.
		super(null);
	}
	
}
