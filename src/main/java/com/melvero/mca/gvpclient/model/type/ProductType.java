package com.melvero.mca.gvpclient.model.type;

/**
 * Codes are those of the catalog item types of the same name.
 */
public enum ProductType {
    UNKNOWN(0),
    MOVIE(1),
    SERIE(2),
    SEASON(3),
    EPISODE(4),
    LIVECHANNEL(5),
    LIVEPROGRAM(6);

    private final int value;

    ProductType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give UNKNOWN.
     */
    public static ProductType fromInt(int value) {
        for (ProductType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }

    public static ProductType fromMovieType(MovieType movieType) {
        return fromInt(CatalogItemType.fromMovieType(movieType).value());
    }
}
