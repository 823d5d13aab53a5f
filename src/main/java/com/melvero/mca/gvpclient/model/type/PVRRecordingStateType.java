/*
 * Int codes for recording states, with ALL set to -1 apart from the real states.
 */
package com.melvero.mca.gvpclient.model.type;

public enum PVRRecordingStateType {
    ALL(-1),
    NO_STATE(0),
    SCHEDULED(1),
    RUNNING(2),
    TEMPORARY_ON(3);

    private final int value;

    PVRRecordingStateType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give NO_STATE.
     */
    public static PVRRecordingStateType fromInt(int value) {
        for (PVRRecordingStateType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        // For example, 4 matches no constant and comes back as NO_STATE, while -1 matches ALL.
        return NO_STATE;
    }
}
