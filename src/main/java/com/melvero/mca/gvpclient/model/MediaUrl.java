package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * The playable URL of a media, with its DRM data and where the user left off.
 */
public class MediaUrl implements Serializable {

    @Key("Url")
    public String url;

    @Key("Token")
    public String token;

    @Key("LicenseServerUrl")
    public String licenseServerUrl;

    @Key("ResumeData")
    public ResumeData resumeData;

    @Override
    public String toString() {
        return "MediaUrl [url=" + url + ", licenseServerUrl=" + licenseServerUrl + ", resumeData=" + resumeData + "]";
    }
}
