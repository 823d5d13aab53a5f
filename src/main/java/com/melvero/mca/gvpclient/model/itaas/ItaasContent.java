/*
 * Playable content record parsed from an ItaaS JSON response. It keeps its URLs, quality,
 * streaming, DRM and language data as raw strings exactly as received, with no derived fields and
 * no conversion methods, so any parsing of these values is left to the code that reads them.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;

/**
 * Domain object que almacena los datos del contenido
 */

public class ItaasContent {

    @Key("Pid")
    public String pid;

    @Key("Title")
    public String title;

    @Key("PublicUrl")
    public String publicUrl;

    @Key("Quality")
    public String quality;

    @Key("StreamingType")
    public String streamingType;

    @Key("DRMType")
    public String drmType;

    @Key("AgeRatingPid")
    public String ageRatingPid;

    @Key("Extension")
    public String extension;

    @Key("CdnTokenSecret")
    public String cdnTokenSecret;

    @Key("MediaType")
    public String mediaType;

    @Key("LanguageList")
    public String languageList;

    @Key("Url")
    public String url;

    @Key("ShortDescription")
    public String shortDescription;

    @Key("LanguageCode")
    public String languageCode;

    /**
     * Typed as ItaasChannelAttributes, so content attributes are read under the same "ca_" keys as
     * channel attributes.
     */
    @Key("Attributes")
    public ItaasChannelAttributes attributes;

    @Override
    public String toString() {
        return "ItaasContent [pid=" + pid + ", title=" + title + " , publicUrl="
                + publicUrl + " , quality=" + quality + " , streamingType="
                + streamingType + " , drmType=" + drmType
                + " , shortDescription=" + shortDescription + " , ageRatingPid="
                + ageRatingPid + " , extension=" + extension + " , cdnTokenSecret="
                + cdnTokenSecret + " , mediaType=" + mediaType + " , languageList="
                + languageList + " ,url=" + url + ", languageCode=" + languageCode
                + "]";
    }

}
