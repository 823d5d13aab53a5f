package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

/**
 * Callback interface for general updates to a {@link PVRRecordingStateType}
 */
public interface RecordingStateListener
{
    void onRefresh();
    void onRefreshComplete();
    void onStateChanged(PVRRecordingStateType state);
}
