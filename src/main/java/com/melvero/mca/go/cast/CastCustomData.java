package com.melvero.mca.go.cast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom data of a live channel load; CastManager adds device, status, title and id to it later
 * and reads the trailer flag back.
 */
public final class CastCustomData {

    private CastCustomData() {
    }

    public static JSONObject create() {
        JSONObject customData = new JSONObject();
        try {
            customData.put("isTrailer", false);
        } catch (JSONException e) {
        }
        return customData;
    }
}
