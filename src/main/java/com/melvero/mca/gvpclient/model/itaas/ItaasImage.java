package com.melvero.mca.gvpclient.model.itaas;

import com.melvero.mca.gvpclient.model.Image;
import com.melvero.mca.gvpclient.model.type.ImageType;

/**
 * A catalog image; its type is set from the list it came in.
 */
public class ItaasImage extends Image {

    public static void compactImage(ItaasImage image, ImageType type) {
        image.type = type.value();
    }
}
