/*
 * Modes of the detail screen; the callbacks here fall back to UPSELLING_WITHOUT_INFO when no
 * offers are found.
 */
package com.melvero.mca.go.detail.fragments;

public enum DetailMode
{
    LIVE,
    UPSELLING,
    UPSELLING_WITHOUT_INFO,
    UNKNOWN
}
