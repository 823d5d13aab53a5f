/*
 * Parses each JSON message the receiver sends on the custom namespace and turns it into manager
 * state and EventBus events. READY sets manager.ready, and AUDIOS and SUBTITLES store track lists
 * through the manager before posting their events. ERROR maps the receiver's error id to either a
 * disconnect or an on-screen error. Messages that are not valid JSON or lack a string type are
 * logged and dropped.
 */
package com.melvero.mca.go.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.melvero.mca.go.cast.protocol.CastErrorCode;
import com.melvero.mca.go.cast.protocol.CastMessageParser;
import com.melvero.mca.go.cast.protocol.CastMessageType;
import com.melvero.mca.go.player.events.cast.OnCastAudiosReceivedEvent;
import com.melvero.mca.go.player.events.cast.OnCastReadyEvent;
import com.melvero.mca.go.player.events.cast.OnCastSubtitlesReceivedEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Clase para recibir informacion de Chromecast
 */
final class MessageReceiver implements Cast.MessageReceivedCallback {

    final CastManager manager;

    MessageReceiver(CastManager manager) {
        this.manager = manager;
    }

    /**
     * CastManager uses the same namespace to register this receiver and to send its messages, so
     * both directions share one channel.
     */
    public static String getNamespace() {
        return "urn:x-cast:com.telefonica.video.cast";
    }

    @Override
    public final void onMessageReceived(CastDevice castDevice, String namespace, String message) {

        try {
            JSONObject json = new JSONObject(message);

            JSONObject value = null;

            // value is optional, but if present and not an object, getJSONObject throws and the
            // whole message is dropped.
            if (json.has("value")) {
                value = json.getJSONObject("value");
            }

            String type = json.getString("type");

            CastMessageType messageType = CastMessageParser.parse(type);

            switch (messageType) {
            case READY:
                manager.ready = true; 
                EventBus.getDefault().post(new OnCastReadyEvent());
                break;
            case AUDIOS:
                // Without value the list is null, so setAudios keeps the old tracks while the
                // event is still posted.
                JSONArray audiosList = (value != null ? value.getJSONArray("values") : null);
                manager.setAudios(audiosList);
                EventBus.getDefault().post(new OnCastAudiosReceivedEvent());
                break;
            case SUBTITLES:
                JSONArray subtitlesList = (value != null ? value.getJSONArray("values") : null);
                manager.setSubtitles(subtitlesList);
                EventBus.getDefault().post(new OnCastSubtitlesReceivedEvent());
                break;
            case ERROR:
                try {
                    // getString throws if id or msg is missing, and the catch below ends handling
                    // of the error.
                    String idError = (value != null ? value.getString("id") : null);
                    String errorMessage = (value != null ? value.getString("msg") : null);
                    CastErrorCode errorCode;
                    try {
                        // valueOf throws NullPointerException for a null id and
                        // IllegalArgumentException for an unknown one; either way the break leaves
                        // the outer switch.
                        errorCode = CastErrorCode.valueOf(idError);
                    } catch (IllegalArgumentException | NullPointerException e) {
                        e.printStackTrace();
                        break;
                    }
                    // Session-level and heartbeat errors end the cast session. Playback, loading
                    // and audio errors only show the message and keep the session, and other codes
                    // are ignored.
                    switch (errorCode) {
                    case ERROR_GENERIC:
                    case ERROR_GVP_GENERIC:
                    case ERROR_GVP_LOADING_DATA:
                    case ERROR_GVP_CUSTOM_DATA:
                    case ERROR_HEARTBEAT_LIVE:
                    case ERROR_HEARTBEAT_VOD:
                    case ERROR_HEARTBEAT_MULTIPLEDEVICES:
                    case ERROR_HEARTBEAT_LIVE_MULTIPLEDEVICES:
                    case ERROR_HEARTBEAT_VOD_MULTIPLEDEVICES:
                        manager.disconnectDevice(errorMessage);
                        break;
                    case ERROR_VIDEO_ELEMENT:
                    case ERROR_MEDIA_MANAGER:
                    case ERROR_MEDIAHOST_MANIFEST:
                    case ERROR_MEDIAHOST_MEDIAKEYS:
                    case ERROR_MEDIAHOST_NETWORK:
                    case ERROR_MEDIAHOST_PLAYBACK:
                    case ERROR_GVP_GET_CHANNEL:
                    case ERROR_GVP_GET_LIVE_EVENTS:
                    case ERROR_GVP_GET_MOVIE:
                    case ERROR_GVP_GET_TRAILER:
                    case ERROR_AUDIOS_UNSUPPORTED:
                        manager.showError(errorMessage);
                        break;
                    default:
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
