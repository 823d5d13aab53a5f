package com.melvero.mca.go.cast;

import android.content.Context;

import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "sessionInfo" message that tells the receiver which client it plays for: the client
 * id and device type it was registered with, and the backend instance and language to use.
 */
final class SessionInfoFactory {

    private SessionInfoFactory() {
    }

    static JSONObject create(Context context, String clientId, String deviceType) {
        JSONObject json = new JSONObject();
        JSONObject value = new JSONObject();
        try {
            value.put("clientId", clientId);
            value.put("deviceType", deviceType);
            value.put("language", AppPreferences.getInstanceLanguage(context));
            GVPConfiguration configuration = GVPClient.getConfiguration();
            if (configuration != null) {
                value.put("instanceId", configuration.getInstanceId());
                value.put("apiUrl", configuration.getApiUrl());
            }
            json.put("type", "sessionInfo");
            json.put("value", value);
        } catch (JSONException e) {
        }
        return json;
    }
}
