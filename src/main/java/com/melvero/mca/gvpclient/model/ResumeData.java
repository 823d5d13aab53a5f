package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.io.Serializable;

/**
 * Where the user left a movie, in seconds.
 */
public class ResumeData implements Serializable {

    @Key("MovieId")
    public long movieId;

    @Key("Time")
    public long time;

    @Override
    public String toString() {
        return "ResumeData [movieId=" + movieId + ", time=" + time + "]";
    }
}
