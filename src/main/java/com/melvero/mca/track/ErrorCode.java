package com.melvero.mca.track;

import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;

/**
 * Player error codes. A code is reported by its name, e.g. "MEDIA_URL_NOT_VALID".
 */
public enum ErrorCode {
    CUSTOM_DATA_NOT_VALID(1),
    DRM_INIT_ERROR(2),
    ERROR_MEDIA_PLAYER_CREATION(3),
    ERROR_PLAYER_INIT(4),
    IO_ERROR_PLAYER_INIT(5),
    LICENSE_SERVER_ERROR(6),
    MEDIA_URL_NOT_VALID(7),
    NO_ACTIVE_NETWORK(8),
    PREPARE(9);

    public final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    /**
     * The code of an engine event: its name and first parameter, e.g. "VO_OSMP_CB_ERROR_5".
     */
    public static String fromEvent(VO_OSMP_CB_EVENT_ID event, int param1, Object param2) {
        return event.name() + "_" + param1;
    }
}
