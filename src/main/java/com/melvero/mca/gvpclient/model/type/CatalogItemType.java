package com.melvero.mca.gvpclient.model.type;

import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;

public enum CatalogItemType {
    UNKNOWN(0),
    MOVIE(1),
    SERIE(2),
    SEASON(3),
    EPISODE(4),
    LIVECHANNEL(5),
    LIVEPROGRAM(6),
    SUBSCRIPTION(7),
    LIVESUBSCRIPTION(8),
    VOD_SUBSCRIPTION(9),
    VOD_CHANNEL(10),
    BANNER(11),
    BUNDLE(12),
    GENRE(13),
    PERSON(14),
    PLAYLIST(15);

    private final int value;

    CatalogItemType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give UNKNOWN.
     */
    public static CatalogItemType fromInt(int value) {
        for (CatalogItemType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }

    public static CatalogItemType fromMovieType(MovieType movieType) {
        if (movieType == null) {
            return UNKNOWN;
        }
        switch (movieType) {
            case MOVIE:
                return MOVIE;
            case SERIES:
                return SERIE;
            case SEASON:
                return SEASON;
            case EPISODE:
                return EPISODE;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Product types share their codes with the catalog item types of the same name.
     */
    public static CatalogItemType fromProductType(ProductType productType) {
        return productType == null ? UNKNOWN : fromInt(productType.value());
    }

    /**
     * The content API pid prefix of the type, e.g. "MOV" for MOVIE; "" when it has none.
     */
    public static String getContentApiTypeString(CatalogItemType type) {
        return ItaasContentType.fromCatalogItemtType(type).value();
    }
}
