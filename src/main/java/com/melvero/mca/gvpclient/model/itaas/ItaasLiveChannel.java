/*
 * Turns a live channel record read from JSON through @Key fields into the inherited LiveChannel
 * fields. compactChannel runs first: it parses pid strings into numeric ids and reads image URLs,
 * per-device flags and the maximum quality from the attributes map. Several values it sets are
 * read later. computeMode uses isPlayback, and updateWithItaasLiveStreams uses maxQualityStr and
 * id, so compaction must come before those calls. The relations block is shared by compactChannel,
 * computeMode and the stream filter. computeChannelNumber and updateWithUniApiLiveChannel refine
 * an already compacted channel.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.util.ParamUtils;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveStream;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItaasLiveChannel extends LiveChannel
{
    @Key("Pid")
    public String pid;
    @Key("TrackId")
    public String trackId;
    @Key("Images")
    public ItaasImages images;
    @Key("Attributes")
    public HashMap<String, List<String>> attributes;
    @Key("Relations")
    public ItaasRelations relations;

    /**
     * Appended to the configured device type to form the list entry that marks a feature as on;
     * for example, device type 3 looks for "3_1".
     */
    private static final String ENABLED_SUFFIX = "_1";

    /**
     * Does nothing when pid is null. A flag whose attribute key is absent keeps whatever value it
     * already had.
     */
    public static void compactChannel(ItaasLiveChannel channel) {
        if (channel.pid != null) {
            channel.id = ParamUtils.parseId(channel.pid);

            ItaasImage logo = channel.getImage(ImageType.LOGO);
            channel.logoImageURL = (logo != null) ? logo.url : null;

            ItaasImage icon = channel.getImage(ImageType.ICON);
            channel.iconImageURL = (icon != null) ? icon.url : null;

            if (channel.attributes != null) {
                String useCase;
                for (String key: channel.attributes.keySet()) {
                    // Both sides are lowercased, so keys match whatever their case in the JSON. A
                    // flag becomes true only if the list holds the exact "<deviceType>_1" entry,
                    // and false otherwise.
                    if (key.toLowerCase().equals("CA_DeviceTypes_IsStartOverEnabled".toLowerCase())) {
                        channel.isStartOver = channel.attributes.get(key).contains(GVPClient.getConfiguration().deviceType + ENABLED_SUFFIX);
                    } else if (key.toLowerCase().equals("CA_DeviceTypes_IsRestartTVEnabled".toLowerCase())) {
                        channel.isRestartTV = channel.attributes.get(key).contains(GVPClient.getConfiguration().deviceType + ENABLED_SUFFIX);
                    } else if (key.toLowerCase().equals("CA_DeviceTypes_IsPlayback".toLowerCase())) {
                        channel.isPlayback = channel.attributes.get(key).contains(GVPClient.getConfiguration().deviceType + ENABLED_SUFFIX);
                    } else if (key.toLowerCase().equals("CA_DeviceTypes_Qualities".toLowerCase())) {
                        // Entries start with the device type; the quality follows the last '-'
                        useCase = String.valueOf(GVPClient.getConfiguration().deviceType);
                        for (String value : channel.attributes.get(key)) {
                            if (value.startsWith(useCase)) {
                                // Only the first entry starting with the device type is used. For
                                // example, "3-A-B" gives "B". An entry with no '-' gives
                                // lastIndexOf -1, so the whole entry is kept.
                                channel.maxQualityStr = value.substring(value.lastIndexOf("-") + 1);
                                break;
                            }
                        }
                    }
                }
            }

            // The subscription id list is rebuilt only when the channel has subscription pids;
            // otherwise any existing list is left as is.
            if (channel.relations != null && channel.relations.subscriptionPids != null) {
                channel.subscriptions = new ArrayList<Long>();
                for (String subPid : channel.relations.subscriptionPids) {
                    channel.subscriptions.add(ParamUtils.parseId(subPid));
                }
            }
        }
    }

    @Override
    public String toString() {
        return "ItaasLiveChannel[" + super.toString() + ", " +
                "pid=" + pid + ", " +
                "images=" + images +
                "]";
    }

    /**
     * Stays at the HD value until compactChannel finds a qualities entry for this device.
     * updateWithItaasLiveStreams uses it as the minimum quality a stream must reach.
     */
    public String maxQualityStr = ItaasQualityType.HD.value();

    public ItaasImage getImage(ImageType imageType) {
        return (images != null) ? images.getImage(imageType) : null;
    }

    /**
     * With useCase -1 it returns true and leaves channelNumber untouched. Otherwise it looks for a
     * "<useCase>_<n>" entry under the channel map key. For example, useCase 7 and entry "7_105"
     * set channelNumber to 105 and return true. It returns false for a null channel, no attributes
     * or no match. A non-numeric remainder makes Integer.valueOf throw NumberFormatException.
     */
    public static boolean computeChannelNumber(ItaasLiveChannel channel, long useCase) {
        boolean m = false;

        if (useCase == -1L) {
            m = true;
        } else {
            if (channel != null) {
                if (channel.attributes != null) {
                    for (String attrKey : channel.attributes.keySet()) {
                        if (attrKey.toLowerCase().equals("ca_channelmapnumber".toLowerCase())) {
                            List<String> numbers = channel.attributes.get(attrKey);
                            String textMatch = useCase + "_";

                            for (String c : numbers) {
                                if (c.startsWith(textMatch)) {
                                    channel.channelNumber = Integer.valueOf(c.replace(textMatch, ""));
                                    m = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        return m;
    }

    /**
     * Requires channel.relations and its subscriptionPids to be non-null, because both are
     * dereferenced directly. A subscription counts when "SUB" plus its id is in that list; for
     * example, id 42 matches "SUB42". isPlayback comes from compactChannel.
     */
    public static void computeMode(ItaasLiveChannel channel, List<Subscription> subscriptions) {
        boolean hasServices = false;
        for (Subscription subscription : subscriptions) {
            if (channel.relations.subscriptionPids.contains("SUB" + subscription.id)) {
                hasServices = true;
                break;
            }
        }

        final boolean isActive = channel.isActive;
        channel.mode = LiveChannel.LiveChannelMode.getChannelMode(channel.isPlayback, isActive, hasServices);
    }

    /**
     * Overlays another LiveChannel onto the existing one and does nothing if either is null.
     * Strings are copied only when non-empty, and numbers only when not negative, so -1 sentinels
     * never overwrite known values.
     */
    public static void updateWithUniApiLiveChannel(ItaasLiveChannel existingChannel, LiveChannel channel) {
        if (channel != null && existingChannel != null) {
            if (channel.description != null && !channel.description.isEmpty()) {
                existingChannel.description = channel.description;
            }

            if (channel.title != null && !channel.title.isEmpty()) {
                existingChannel.title = channel.title;
            }

            if (channel.name != null && !channel.name.isEmpty()) {
                existingChannel.name = channel.name;
            }

            if (channel.callLetter != null && !channel.callLetter.isEmpty()) {
                existingChannel.callLetter = channel.callLetter;
            }

            if (channel.logoImageURL != null && !channel.logoImageURL.isEmpty()) {
                existingChannel.logoImageURL = channel.logoImageURL;
            }

            if (channel.iconImageURL != null && !channel.iconImageURL.isEmpty()) {
                existingChannel.iconImageURL = channel.iconImageURL;
            }

            // Booleans are copied unconditionally, so a false in the source clears a true in the
            // existing channel.
            existingChannel.isActive = channel.isActive;
            existingChannel.isDvr = channel.isDvr;
            existingChannel.isPlayback = channel.isPlayback;
            existingChannel.isPpv = channel.isPpv;
            existingChannel.requiresPin = channel.requiresPin;

            if (channel.channelNumber > -1) {
                existingChannel.channelNumber = channel.channelNumber;
            }

            if (channel.epgId >= 0) {
                existingChannel.epgId = channel.epgId;
            }

            if (channel.id > -1) {
                existingChannel.id = channel.id;
            }

            if(channel.epgVersion > -1) {
                existingChannel.epgVersion = channel.epgVersion;
            }
        }
    }

    /**
     * A null or empty stream list leaves the current streams untouched. Otherwise the list is
     * replaced, and it ends up empty if no stream passes the filter. Each stream needs non-null
     * attributes, and relations.mediaPids must be non-null for any stream not flagged automatic.
     */
    public static void updateWithItaasLiveStreams(ItaasLiveChannel existingChannel, List<ItaasLiveStream> streams) {
        if (existingChannel != null && streams != null && !streams.isEmpty()) {
            existingChannel.streams = new ArrayList<LiveStream>();
            for (ItaasLiveStream stream : streams) {
                ItaasChannelAttributes itaasChAtts = stream.attributes;
                // A stream is skipped when its first auto flag is true or when its pid is not in
                // this channel's media pids.
                if ((itaasChAtts.auto != null && itaasChAtts.auto.size() > 0 && itaasChAtts.auto.get(0))
                        || !existingChannel.relations.mediaPids.contains(stream.pid))
                {
                    // Not owned by this channel OR is automatic
                } else {
                    // fromString falls back to NONE for unknown types, so only streams with the
                    // exact "SS" string survive.
                    if (ItaasStreamingType.fromString(stream.streamingType) == ItaasStreamingType.SS) {
                        if (ItaasQualityType.fromString(stream.qualityStr).getIntValue() >= ItaasQualityType.fromString(existingChannel.maxQualityStr).getIntValue()) {
                            LiveStream channelStream = LiveStream.compactFromItaasLiveStream(stream);
                            // The compacted stream is tagged with the numeric channel id set by
                            // compactChannel.
                            channelStream.channelId = existingChannel.id;

                            existingChannel.streams.add(channelStream);
                        }
                    }
                }
            }
        }
    }
}
