/*
 * Presents the VoD fragment's logo URL as a LogoItem whose id is 0.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.gvpclient.model.interfaces.LogoItem;

final class VoDLogoItem
    implements LogoItem
{
    final VoDDetailFragment fragment;
    
    VoDLogoItem(VoDDetailFragment voddetailfragment)
    {
        super();
        fragment = voddetailfragment;
    }

    @Override
    public final long getId()
    {
        return 0L;
    }

    @Override
    public final String getLogoImageUrl()
    {
        // The URL is read from the fragment on each call, so later changes to logoUrl are seen.
        return fragment.logoUrl;
    }
}
