package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * An item the user tagged, with where the user left it (seconds).
 */
public class UserTag {

    @Key("TaggedContentID")
    public long taggedContentID;

    @Key("TaggedContent")
    public SimpleItem taggedContent;

    @Key("ResumeValue")
    public int resumeValue;

    @Override
    public String toString() {
        return "UserTag [taggedContentID=" + taggedContentID + ", resumeValue=" + resumeValue + ", taggedContent=" + taggedContent + "]";
    }
}
