/*
 * Holds one live stream entry mapped from JSON through @Key fields.
 * ItaasLiveChannel.updateWithItaasLiveStreams filters these by ownership, auto flag, streaming
 * type and quality before compacting each into a LiveStream.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

public class ItaasLiveStream
{
    @Key("Pid")
    public String pid;
    @Key("Title")
    public String title;
    /**
     * Kept as the raw string; it is parsed with ItaasQualityType.fromString only when compared
     * against a channel's maximum quality.
     */
    @Key("Quality")
    public String qualityStr;
    @Key("StreamingType")
    public String streamingType;
    @Key("DRMType")
    public String drmType;
    @Key("PublicUrl")
    public String publicUrl;
    @Key("Attributes")
    public ItaasChannelAttributes attributes;


    @Override
    public String toString() {
        return "ItaasLiveStream [" +
                "pid=" + pid + ", " +
                "Title=" + title + ", " +
                "Quality=" + qualityStr + ", " +
                "StreamingType=" + streamingType + ", " +
                "DRMType=" + drmType + ", " +
                "PublicUrl=" + publicUrl + ", " +
                "attributes=" + attributes +
                "]";
    }
}
