/*
 * Describes one live stream of a channel, filled either by @Key JSON parsing or by conversion from
 * an ItaasLiveStream, and exposes it through the Video interface. The local-file and
 * license-server getters return null, so a player gets only the URL and the quality, which is
 * mapped back to a QualityType.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveStream;
import com.melvero.mca.gvpclient.model.itaas.ItaasQualityType;
import com.melvero.mca.gvpclient.model.itaas.ItaasStreamingType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.util.ParamUtils;

/**
 * A live stream of a channel. quality is a QualityType value and type an ItaasStreamingType bit.
 */
public class LiveStream implements Video {

    @Key("ID")
    public long id;

    @Key("ChannelId")
    public long channelId;

    @Key("Url")
    public String url;

    @Key("Quality")
    public int quality;

    @Key("Type")
    public int type;

    @Key("Provider")
    public int provider;

    @Key("EpgVersion")
    public long epgVersion;

    /**
     * Copies only id, URL, quality and type, so channelId, provider and epgVersion stay 0 on a
     * converted stream.
     */
    public static LiveStream compactFromItaasLiveStream(ItaasLiveStream itaasStream) {
        LiveStream stream = new LiveStream();
        stream.id = ParamUtils.parseId(itaasStream.pid);
        stream.url = itaasStream.publicUrl;
        // Quality and streaming type are stored as the int values of their parsed enum constants,
        // the same form the JSON fields hold.
        stream.quality = ItaasQualityType.fromString(itaasStream.qualityStr).getIntValue();
        stream.type = ItaasStreamingType.fromString(itaasStream.streamingType).getIntValue();
        return stream;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Live streams carry no DRM token.
     */
    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getLocalMediaFile() {
        return null;
    }

    /**
     * Converts the stored int back to a QualityType on each call.
     */
    @Override
    public QualityType getQuality() {
        return QualityType.fromInt(quality);
    }

    @Override
    public String getLicenseServerUrl() {
        return null;
    }

    @Override
    public String toString() {
        return "LiveStream [id=" + id + ", channelId=" + channelId + ", url=" + url + ", quality=" + quality
                + ", type=" + type + ", provider=" + provider + ", epgVersion=" + epgVersion + "]";
    }
}
