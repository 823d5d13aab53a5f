package com.melvero.mca.go.cast.model;

/**
 * An audio or subtitle track offered by the cast receiver: its id (-1 for audio tracks, which
 * carry none), its language ("key") and its index on the receiver ("value").
 */
public class TrackInfo
{
    public final long id;
    public final String language;
    public final String index;

    public TrackInfo( long id, String language, String index )
    {
        this.id = id;
        this.language = language;
        this.index = index;
    }
}
