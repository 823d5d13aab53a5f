/*
 * Int codes for movie content kinds, with lookups from an int and from CatalogItemType. Codes 1 to
 * 4 equal the CatalogItemType codes of the matching kinds.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MovieType {
    UNKNOWN(0),
    MOVIE(1),
    SERIES(2),
    SEASON(3),
    EPISODE(4);

    private final int value;

    MovieType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }

    /**
     * Unknown values give UNKNOWN.
     */
    public static MovieType fromInt(int value) {
        // Scans the constants in order; for example, 5 matches none and gives UNKNOWN.
        for (MovieType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return UNKNOWN;
    }

    public static MovieType fromCatalogItemType(CatalogItemType type) {
        if (type == null) {
            return UNKNOWN;
        }
        // Only the four video kinds map across, and SERIE becomes SERIES. LIVECHANNEL or BUNDLE,
        // for example, give UNKNOWN, as null does.
        switch (type) {
            case MOVIE:
                return MOVIE;
            case SERIE:
                return SERIES;
            case SEASON:
                return SEASON;
            case EPISODE:
                return EPISODE;
            default:
                return UNKNOWN;
        }
    }
}
