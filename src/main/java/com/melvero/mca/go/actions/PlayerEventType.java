package com.melvero.mca.go.actions;

import com.melvero.mca.gvpclient.model.type.EventType;

/**
 * Player performance events; the tracker stores them only in the performance collection.
 */
public enum PlayerEventType implements EventType {
    GET_MEDIA_URL_END,
    DIALOG_PIN_END,
    DIALOG_NETWORK_START,
    DIALOG_NETWORK_END,
    DRM_START,
    DRM_END,
    LICENSE_START,
    LICENSE_END,
    PREPARE_START,
    PREPARE_END,
    BUFFERING_START,
    BUFFERING_END,
    RENDER_START,
    STREAM_QUALITY_CHANGED;

    @Override
    public String value() {
        return name();
    }
}
