/*
 * Handshake task for the web view. When the prepared payload has an initialized key, it is marked
 * with the ready event and pushed to the bridge state; without the key it is only returned. Errors
 * while marking or pushing are caught, and the payload is still returned.
 */
package com.melvero.mca.go.webview.tasks;

import com.melvero.hybridge.HybridgeConst.Event;
import com.melvero.mca.go.webview.bridge.base.BaseWebViewTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initializes WebView communication
 */
public class InitTask extends BaseWebViewTask {
	
	final private static String TAG = "b";
	
	@Override
	public JSONObject doInBackground(Object... params) {
		
		JSONObject result = prepareForBackgroundTask(params);
		
		try {
			if(result.has("initialized")) {
				result.put("event", Event.READY);
				mHybridge.updateState(result);
			}
			
		} catch (JSONException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		} catch (NullPointerException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		}
		
		return result;
        
	}

	protected InitTask() {
		// Built with no activity, unlike LoginTask.
		super(null);
	}
	
}
