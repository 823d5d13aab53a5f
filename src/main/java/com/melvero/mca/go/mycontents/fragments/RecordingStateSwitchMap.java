/*
 * Holds a lookup table from recording state ordinals to small case numbers: SCHEDULED maps to 1,
 * RUNNING to 2, and every other state stays 0.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

final class RecordingStateSwitchMap {
    /**
     * Sized to the number of recording states, so any state's ordinal is a valid index.
     */
    static final int[] $SwitchMap$com$pdi$mca$gvpclient$model$type$PVRRecordingStateType = new int[PVRRecordingStateType.values().length];

    static {
        // Each entry is set in its own try, so a NoSuchFieldError for one missing constant leaves
        // the other entry in place and the class still loads.
        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$type$PVRRecordingStateType[PVRRecordingStateType.SCHEDULED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            $SwitchMap$com$pdi$mca$gvpclient$model$type$PVRRecordingStateType[PVRRecordingStateType.RUNNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }
    }
}
