package com.melvero.mca.gvpclient.model.param;

/**
 * Names the key-value settings groups, each tied to the text used for it; toString and value both
 * return that text.
 */
public enum KeyValuesGroup {
    /**
     * Only this group's text, "ChannelMap", differs in case from its constant name.
     */
    CHANNELMAP( "ChannelMap" ),
    ANALYTICS( "ANALYTICS" ),
    DEFAULTSETTINGS( "DEFAULTSETTINGS" ),
    PLAYER( "PLAYER" ),
    RESUME( "RESUME" ),
    LANGUAGE_ORDER( "LANGUAGE_ORDER" ),
    GENERAL( "GENERAL" ),
    SIA( "SIA" ),
    RECOMM( "RECOMM" ),
    RECOMM_STATUS( "RECOMM_STATUS" ),
    PLAYBACK( "PLAYBACK" ),
    NETFLIX("NETFLIX"),
    SSO ("SSO"),
    INAPP("INAPP");

    private String value;

    KeyValuesGroup ( String value ) {
        this.value = value;
    }

    @Override
    public final String toString () {
        return value();
    }

    public final String value () {
        return value;
    }

}
