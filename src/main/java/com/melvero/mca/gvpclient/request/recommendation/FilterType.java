package com.melvero.mca.gvpclient.request.recommendation;

/**
 * Content filter of recommendation requests, sent as px_filter; NONE sends nothing.
 */
public enum FilterType
{
    PX_FILTER_NONE(0),
    PX_FILTER_VOD(1),
    PX_FILTER_LIVE(2),
    PX_FILTER_L7D(3);

    public final int value;

    private FilterType(int value)
    {
        this.value = value;
    }
}
