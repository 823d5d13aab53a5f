/*
 * Image kind codes. ItaasImages.getImage reads ORIGINAL_COVER from the cover list and PORTRAIT_ART
 * from the portrait cover list.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ImageType {
    COVER(1),
    VIDEOFRAME(2),
    ICON(3),
    LOGO(4),
    BANNER(5),
    LANDSCAPE_COVER(6),
    PORTRAIT_ART(7),
    ORIGINAL_COVER(8);

    private final int value;

    ImageType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
