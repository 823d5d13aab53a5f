/*
 * Names four fetch stages: START, PROGRESS, END and ERROR.
 */
package com.melvero.mca.gvpclient.epg;

public enum FetchState
{
    START,
    PROGRESS,
    END,
    ERROR
}
