/*
 * Binds the catalog's image lists, one for each kind, and answers each lookup with the first entry
 * of the matching list. getImage serves lookups by ImageType; ItaasCompanyProducer, for example,
 * uses it for LOGO and then ICON. The getXxxImageUrl methods return that first entry's url
 * directly. Null and empty lists are handled alike, so callers get null and no exception.
 */
package com.melvero.mca.gvpclient.model.itaas;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.List;
import java.util.Objects;

/**
 * The images of a catalog entry, one list per kind.
 */
public class ItaasImages {
    @Key("Cover")
    public List<ItaasImage> covers;
    @Key("VideoFrame")
    public List<ItaasImage> videoFrames;
    @Key("Banner")
    public List<ItaasImage> banners;
    @Key("Icon")
    public List<ItaasImage> icons;
    @Key("Logo")
    public List<ItaasImage> logos;
    @Key("LandscapeCover")
    public List<ItaasImage> landscapeCovers;
    @Key("PortraitCover")
    public List<ItaasImage> portraitCovers;

    /**
     * The first image of the kind, or null. Original covers are the covers, portrait art the
     * portrait covers.
     */
    public ItaasImage getImage(ImageType type) {
        // Switching on a null type throws NullPointerException. Every ImageType constant has a
        // case, so no current constant reaches default.
        switch (type) {
            case COVER:
            case ORIGINAL_COVER:
                return first(covers);
            case VIDEOFRAME:
                return first(videoFrames);
            case BANNER:
                return first(banners);
            case ICON:
                return first(icons);
            case LOGO:
                return first(logos);
            case LANDSCAPE_COVER:
                return first(landscapeCovers);
            case PORTRAIT_ART:
                return first(portraitCovers);
            default:
                return null;
        }
    }

    public String getCoverImageUrl() {
        return url(covers);
    }

    public String getVideoFrameImageUrl() {
        return url(videoFrames);
    }

    public String getBannerImageUrl() {
        return url(banners);
    }

    public String getLandscapeCoverImageUrl() {
        return url(landscapeCovers);
    }

    public String getPortraitCoverImageUrl() {
        return url(portraitCovers);
    }

    /**
     * Null and empty lists both give null. Only index 0 is read, so every later image in a list is
     * ignored by all lookups here.
     */
    private static ItaasImage first(List<ItaasImage> images) {
        return images != null && !images.isEmpty() ? images.get(0) : null;
    }

    /**
     * An absent list, an empty list and a first image whose url is null all return null, so
     * callers cannot tell these cases apart.
     */
    private static String url(List<ItaasImage> images) {
        ItaasImage image = first(images);
        return image != null ? image.url : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItaasImages that = (ItaasImages) o;
        // Each of the seven lists is compared with List.equals, so element order matters. A null
        // list equals only another null list and never an empty one.
        return Objects.equals(covers, that.covers) && Objects.equals(videoFrames, that.videoFrames)
                && Objects.equals(banners, that.banners) && Objects.equals(icons, that.icons)
                && Objects.equals(logos, that.logos) && Objects.equals(landscapeCovers, that.landscapeCovers)
                && Objects.equals(portraitCovers, that.portraitCovers);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven lists that equals compares, which keeps the two consistent.
        return Objects.hash(covers, videoFrames, banners, icons, logos, landscapeCovers, portraitCovers);
    }

    @Override
    public String toString() {
        return "ItaasImages [covers=" + covers + ", videoFrames=" + videoFrames + ", banners=" + banners + "]";
    }
}
