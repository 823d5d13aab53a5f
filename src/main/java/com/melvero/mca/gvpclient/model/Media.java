/*
 * Models one playable VoD media, filled either by @Key JSON parsing or by getMedia from an
 * ItaasContent, and exposes it through the Video interface. URL, token and license server are read
 * from the attached mediaUrl, while quality is mapped from its stored int on each call. The class
 * is Serializable, as are the Language and MediaUrl types it holds.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.itaas.ItaasContent;
import com.melvero.mca.gvpclient.model.itaas.ItaasQualityType;
import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.PlayType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.util.ParamUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A playable media of a VoD item. type, quality, drm and playType hold MediaType, QualityType,
 * DrmType and PlayType values; mediaUrl is filled when the URL has been fetched.
 */
public class Media implements Video, Serializable {

    @Key("ID")
    public long id;

    @Key("Type")
    public int type;

    @Key("Quality")
    public int quality;

    @Key("Drm")
    public int drm;

    @Key("PlayType")
    public int playType;

    @Key("Languages")
    public List<Language> languages;

    public MediaUrl mediaUrl;

    /**
     * Built from a related media content. Its media type, DRM type and streaming type are matched
     * by name ignoring case, and unknown ones give 0; the language list is comma separated.
     */
    public static Media getMedia(ItaasContent content) {
        Media media = new Media();
        media.id = ParamUtils.parseId(content.pid);
        media.quality = ItaasQualityType.fromString(content.quality).getIntValue();
        // Each loop scans every constant without stopping, and equalsIgnoreCase returns false for
        // null, so a missing mediaType, drmType or streamingType also leaves its field at 0.
        for (MediaType t : MediaType.values()) {
            if (t.name().equalsIgnoreCase(content.mediaType)) {
                media.type = t.value();
            }
        }
        for (DrmType t : DrmType.values()) {
            if (t.name().equalsIgnoreCase(content.drmType)) {
                media.drm = t.value();
            }
        }
        for (PlayType t : PlayType.values()) {
            if (t.name().equalsIgnoreCase(content.streamingType)) {
                media.playType = t.value();
            }
        }
        // The list is always created, so languages is empty rather than null when no list is
        // given; for example "en, fr" splits into "en" and " fr", which trim to codes "en" and
        // "fr", each with a null title.
        media.languages = new ArrayList<Language>();
        if (content.languageList != null && !content.languageList.isEmpty()) {
            for (String code : content.languageList.split(",")) {
                media.languages.add(new Language(code.trim(), null));
            }
        }
        return media;
    }

    @Override
    public long getId() {
        return id;
    }

    /**
     * Returns null until a MediaUrl is set, and the same holds for the token and the license
     * server URL.
     */
    @Override
    public String getUrl() {
        return mediaUrl != null ? mediaUrl.url : null;
    }

    @Override
    public String getToken() {
        return mediaUrl != null ? mediaUrl.token : null;
    }

    @Override
    public String getLocalMediaFile() {
        return null;
    }

    @Override
    public QualityType getQuality() {
        return QualityType.fromInt(quality);
    }

    @Override
    public String getLicenseServerUrl() {
        return mediaUrl != null ? mediaUrl.licenseServerUrl : null;
    }

    @Override
    public String toString() {
        return "Media [id=" + id + ", type=" + type + ", quality=" + quality + ", drm=" + drm + ", playType=" + playType
                + ", languages=" + languages + ", mediaUrl=" + mediaUrl + "]";
    }
}
