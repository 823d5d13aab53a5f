package com.melvero.mca.gvpclient.util;

/**
 * Image URLs sized for the views that show them. The resizing goes through the spotlight image
 * service of the key values; while none is set, the original URL is used as it is.
 */
public final class ImageUrlBuilder {

    private static String spotlightUrl;

    private ImageUrlBuilder() {
    }

    public static void setSpotlightUrl(String url) {
        spotlightUrl = url;
    }

    /**
     * The image resized to width x height; a side of 0 is left to the aspect ratio. Null for a
     * null or empty URL.
     */
    public static String buildUrl(String url, int width, int height) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        if (spotlightUrl == null || spotlightUrl.isEmpty()) {
            return url;
        }
        return spotlightUrl + "?url=" + UrlUtils.encode(url) + "&w=" + width + "&h=" + height;
    }

    public static String build(String url, int width, int height) {
        return buildUrl(url, width, height);
    }

    public static String buildImageUrl(String url, int width, int height) {
        return buildUrl(url, width, height);
    }

    public static String buildCoverUrl(String url, int width, int height) {
        return buildUrl(url, width, height);
    }

    public static String buildBackgroundUrl(String url, int width, int height) {
        return buildUrl(url, width, height);
    }

    public static String buildResizedUrl(String url, int width, int height) {
        return buildUrl(url, width, height);
    }

    public static String getResizedImageUrl(String url, int width, int height) {
        return buildUrl(url, width, height);
    }

    public static String buildAgeRatingUrl(String url, int width, int height) {
        return buildUrl(url, width, height);
    }
}
