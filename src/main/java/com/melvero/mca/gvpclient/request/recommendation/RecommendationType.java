/*
 * The two service kinds; value becomes serviceName when the service URL is looked up.
 */
package com.melvero.mca.gvpclient.request.recommendation;

public enum RecommendationType
{
    RECOMM("recomm"),
    REC_SEARCH("rec_search");

    public final String value;

    private RecommendationType(String value)
    {
        this.value = value;
    }

}
