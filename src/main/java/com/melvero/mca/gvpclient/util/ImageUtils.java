package com.melvero.mca.gvpclient.util;

import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

import java.util.List;

public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The URL of the first image of the type; null when there is none or no list.
     */
    public static String getImageUrl(List<Image> images, ImageType type) {
        if (images != null) {
            for (Image image : images) {
                if (image.type == type.value()) {
                    return image.url;
                }
            }
        }
        return null;
    }
}
