/*
 * Holds a programme slot read from JSON and copies it into the inherited LiveSchedule fields.
 * compactProgramInfo parses pid strings into numeric ids, copies times and flags, joins the
 * program type and genre lists, and takes image URLs from the images block. getImages and
 * getTrackID expose the video frames and track id to callers that work with LiveSchedule.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.List;

/**
 * Model Class to store the program information
 *
 */
public class ItaasSchedule extends LiveSchedule
{
    @Key("Pid")
    public String pid;
    @Key("Title")
    public String title;
    @Key("Start")
    public long start;
    @Key("End")
    public long end;
    @Key("ChannelId")
    public String channelIdStr;
    @Key("EpgSerieId")
    public long epgSerieId;
    @Key("LiveProgramPid")
    public String epgProgramPid;
    @Key("LiveChannelPid")
    public String liveChannelPid;
    @Key("AgeRatingPid")
    public String ageRatingPid;
    @Key("TrackId")
    public String trackId;
    @Key("Images")
    public ItaasImages images;
    @Key("Relations")
    public ItaasRelations relations;
    @Key("GenrePids")
    public List<String> genrePids;
    @Key("Attributes")
    public ItaasScheduleAttributes attributes;
    @Key("EpgNetworkDvr")
    public boolean epgNetworkDvr;

    /**
     * Static utility method to compact the values present in an ItaasSchedule into
     * its LiveSchedule fields.
     *
     * @param schedule the ITAAS program with attributes to compact.
     *
     * @see LiveSchedule#compactProgramInfo(LiveSchedule)
     */
    public static void compactProgramInfo(ItaasSchedule schedule) {
        if (schedule.pid != null)
        {
            schedule.id = ParamUtils.parseId(schedule.pid);

            schedule.ageRating = ParamUtils.parseId(schedule.ageRatingPid);

            schedule.channelId = ParamUtils.parseId(schedule.liveChannelPid);
            // When the channel pid gives -1, the plain numeric ChannelId string is used instead.
            // Integer.valueOf throws NumberFormatException if that string is null or not numeric.
            if (schedule.channelId == -1)
            {
                schedule.channelId = Integer.valueOf(schedule.channelIdStr);
            }

            schedule.epgProgramId = ParamUtils.parseId(schedule.epgProgramPid);

            schedule.name = schedule.title;
            schedule.startTime = schedule.start;
            schedule.endTime = schedule.end;
            schedule.epgSeriesId = schedule.epgSerieId;
            schedule.epgNetworkDvrFlag = schedule.epgNetworkDvr;

            // Falls back to an empty string when there is no Attributes block.
            schedule.epgProgramType = (schedule.attributes != null) ? ParamUtils.join(schedule.attributes.programTypes) : "";

            // A top-level GenrePids list, even an empty one, takes precedence over
            // relations.genrePids. If neither exists, the genre is an empty string.
            schedule.epgProgramGenre = (schedule.genrePids != null)
                    ? ParamUtils.join( ParamUtils.parseIds(schedule.genrePids) )
                    : (schedule.relations != null) ? ParamUtils.join(ParamUtils.parseIds(schedule.relations.genrePids)) : "";

            // Without an Images block the three URL fields are left unchanged.
            if (schedule.images != null)
            {
                schedule.coverImageUrl = schedule.images.getCoverImageUrl();
                schedule.videoFrameImageUrl = schedule.images.getVideoFrameImageUrl();
                schedule.bannerImageUrl = schedule.images.getBannerImageUrl();
            }
        } else {
            LiveSchedule.compactProgramInfo(schedule);
        }
    }

    @Override
    public String toString()
    {
        // Prints only the video frames from the images block, or null when there is no images
        // block.
        return new StringBuilder("ItaasSchedule[").append(super.toString()).append(", ").append("images=").append(images == null ? (Object) images : (Object) images.videoFrames).append("]").toString();
    }

    @Override
    public List<? extends Image> getImages()
    {
        // Returns the video frames list itself, or null when the images block or its frames are
        // absent.
        if (images != null && images.videoFrames != null)
        {
            return images.videoFrames;
        }
        else
        {
            return null;
        }
    }

    @Override
    public String getTrackID()
    {
        return trackId;
    }

}
