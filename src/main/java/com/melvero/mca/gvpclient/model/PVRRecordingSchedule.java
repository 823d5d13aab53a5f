package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

/**
 * A recording of a program (scheduleId). state is a PVRRecordingStateType value; times are in
 * seconds. A series recording is the parent (parentId) of the recordings of its episodes.
 */
public class PVRRecordingSchedule {

    @Key("ID")
    public long id;

    @Key("ScheduleId")
    public long scheduleId;

    @Key("State")
    public int state;

    @Key("Type")
    public int type;

    @Key("LastModified")
    public long lastModifed;

    @Key("Conflicted")
    public boolean conflicted;

    @Key("ParentId")
    public String parentId;

    @Key("ChannelId")
    public long channelId;

    @Key("ChannelReferenceId")
    public String channelReferenceId;

    @Key("ProgramId")
    public long programId;

    @Key("ProgramName")
    public String programName;

    @Key("SeriesId")
    public long seriesId;

    @Key("StartTime")
    public long startTime;

    @Key("EndTime")
    public long endTime;

    @Key("Duration")
    public long recordingDuration;

    /**
     * Which of several rows of the same program counts: the highest.
     */
    public int hierarchy;

    /**
     * Whether there is a recording in some state.
     */
    public static boolean isStateDefined(PVRRecordingSchedule schedule) {
        return schedule != null && schedule.state != PVRRecordingStateType.NO_STATE.value();
    }

    @Override
    public String toString() {
        return "PVRRecordingSchedule [id=" + id + ", scheduleId=" + scheduleId + ", state=" + state + ", parentId=" + parentId
                + ", programName=" + programName + ", startTime=" + startTime + ", endTime=" + endTime + ", conflicted=" + conflicted + "]";
    }
}
