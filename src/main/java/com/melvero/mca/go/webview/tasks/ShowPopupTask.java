/*
 * Navigation task for popups. A payload with a body key gets a navigation entry naming the
 * show-popup target and is pushed to the bridge state. Any other payload is only returned, and
 * JSON or null-pointer errors are caught.
 */
package com.melvero.mca.go.webview.tasks;

import com.melvero.mca.go.webview.bridge.base.BaseWebViewTask;
import com.melvero.mca.go.webview.navigation.NavigationTarget;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tareas de navegacion en segundo plano para el WebView.
 */
public class ShowPopupTask extends BaseWebViewTask {
	
	final private static String TAG = "f";
	
	@Override
	public JSONObject doInBackground(Object... params) {

		JSONObject result = prepareForBackgroundTask(params);
		
		try {
			if(result.has("body")) {
				// The target is sent as its enum name string, "SHOW_POP_UP".
				result.put("navigation", NavigationTarget.SHOW_POP_UP.name());
				mHybridge.updateState(result);
			}
		} catch (JSONException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		} catch (NullPointerException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		}
		
		return result;
		
	}

	protected ShowPopupTask() {
		super(null);
	}
	
}
