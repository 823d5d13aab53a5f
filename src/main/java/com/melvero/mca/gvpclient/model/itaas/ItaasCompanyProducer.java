/*
 * Maps a catalog provider entry, a pid and its image lists, and exposes it as a LogoItem.
 * ParamUtils turns the pid into the numeric id.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.interfaces.LogoItem;
import com.melvero.mca.gvpclient.model.type.ImageType;
import com.melvero.mca.gvpclient.util.ParamUtils;

/**
 * A content provider; its logo is the LOGO image, or the ICON one when there is none.
 */
public class ItaasCompanyProducer implements LogoItem {
    @Key("Pid")
    public String pid;
    @Key("Images")
    public ItaasImages images;

    @Override
    public long getId() {
        return ParamUtils.parseId(pid);
    }

    @Override
    public String getLogoImageUrl() {
        // With no image block at all, neither a logo nor an icon can be found.
        if (images == null) {
            return null;
        }
        // A null or empty logo list falls back to the first icon. When both are missing the result
        // is null.
        ItaasImage logo = images.getImage(ImageType.LOGO);
        if (logo == null) {
            logo = images.getImage(ImageType.ICON);
        }
        return logo != null ? logo.url : null;
    }

    @Override
    public String toString() {
        return "ItaasCompanyProducer [pid=" + pid + ", images=" + images + "]";
    }
}
