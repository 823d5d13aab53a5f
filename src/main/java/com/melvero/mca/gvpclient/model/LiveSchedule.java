package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.LiveChannel.LiveChannelMode;
import com.melvero.mca.gvpclient.model.interfaces.EditorialItem;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import java.util.List;
import java.util.Objects;

/**
 * A program of a live channel's guide. Times are in seconds of server time; id -1 marks an empty
 * placeholder. The epg strings hold comma-joined type and genre ids.
 */
public class LiveSchedule implements EditorialItem {

    public enum LiveProgramAiringState {
        NONE, UPCOMING, ON_NOW, JUST_AIRED
    }

    public long id = -1;
    public long channelId;
    public String name;
    public String shortDescription;
    public String detailDescription;
    public long startTime;
    public long endTime;
    public long ageRating;
    public String coverImageUrl;
    public String videoFrameImageUrl;
    public String bannerImageUrl;
    public long epgProgramId;
    public boolean epgNetworkDvrFlag;
    public long epgSeriesId;
    public int epgEpisodeNumber;
    public int epgSeasonNumber;
    public String epgEpisodeTitle;
    public String epgSeriesName;
    public String epgProgramType;
    public String epgProgramGenre;

    /**
     * The mode of the channel the program was read with; null when not known.
     */
    public LiveChannelMode channelMode;

    /**
     * The recording of the program, if any.
     */
    public PVRRecordingSchedule pvrSchedule;

    public LiveSchedule() {
    }

    public LiveSchedule(int id) {
        this.id = id;
    }

    /**
     * Base compaction of a schedule read without catalog data: its texts become "" when missing,
     * so that it can be stored.
     */
    public static void compactProgramInfo(LiveSchedule schedule) {
        schedule.name = orEmpty(schedule.name);
        schedule.shortDescription = orEmpty(schedule.shortDescription);
        schedule.detailDescription = orEmpty(schedule.detailDescription);
        schedule.coverImageUrl = orEmpty(schedule.coverImageUrl);
        schedule.videoFrameImageUrl = orEmpty(schedule.videoFrameImageUrl);
        schedule.bannerImageUrl = orEmpty(schedule.bannerImageUrl);
        schedule.epgEpisodeTitle = orEmpty(schedule.epgEpisodeTitle);
        schedule.epgSeriesName = orEmpty(schedule.epgSeriesName);
        schedule.epgProgramType = orEmpty(schedule.epgProgramType);
        schedule.epgProgramGenre = orEmpty(schedule.epgProgramGenre);
    }

    private static String orEmpty(String text) {
        return text != null ? text : "";
    }

    public static boolean isEmpty(LiveSchedule schedule) {
        return schedule == null || schedule.id == -1;
    }

    public static boolean isOnNowProgram(LiveSchedule schedule) {
        long now = GVPConfiguration.getServerTime();
        return !isEmpty(schedule) && schedule.startTime <= now && now < schedule.endTime;
    }

    public static boolean isOnNowOrUpcomingProgram(LiveSchedule schedule) {
        return !isEmpty(schedule) && GVPConfiguration.getServerTime() < schedule.endTime;
    }

    /**
     * UPCOMING before the start, ON_NOW until the end, JUST_AIRED after it; NONE for an empty
     * schedule.
     */
    public static LiveProgramAiringState getAiringState(LiveSchedule schedule) {
        if (isEmpty(schedule)) {
            return LiveProgramAiringState.NONE;
        }
        long now = GVPConfiguration.getServerTime();
        if (now < schedule.startTime) {
            return LiveProgramAiringState.UPCOMING;
        }
        return now < schedule.endTime ? LiveProgramAiringState.ON_NOW : LiveProgramAiringState.JUST_AIRED;
    }

    /**
     * Same size and equal programs in the same order; two nulls are equal.
     */
    public static boolean equalsProgramList(List<LiveSchedule> first, List<LiveSchedule> second) {
        return Objects.equals(first, second);
    }

    /**
     * NO_STATE without a recording.
     */
    public PVRRecordingStateType getPVRStateType() {
        return pvrSchedule != null ? PVRRecordingStateType.fromInt(pvrSchedule.state) : PVRRecordingStateType.NO_STATE;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getEditorialImageUrl() {
        return bannerImageUrl;
    }

    public String getVideoFrameImageUrl() {
        return videoFrameImageUrl;
    }

    /**
     * Only catalog schedules have an image list.
     */
    public List<? extends Image> getImages() {
        return null;
    }

    /**
     * Only catalog schedules have a track id.
     */
    public String getTrackID() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LiveSchedule that = (LiveSchedule) o;
        return id == that.id && channelId == that.channelId && startTime == that.startTime && endTime == that.endTime
                && Objects.equals(name, that.name) && getPVRStateType() == that.getPVRStateType();
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, channelId, startTime, endTime, name);
    }

    @Override
    public String toString() {
        return "LiveSchedule [id=" + id + ", channelId=" + channelId + ", name=" + name + ", startTime=" + startTime
                + ", endTime=" + endTime + ", pvrSchedule=" + pvrSchedule + "]";
    }
}
