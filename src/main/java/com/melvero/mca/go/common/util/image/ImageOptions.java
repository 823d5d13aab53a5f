/*
 * Builder for image-load settings; build returns the library-specific options object.
 */
package com.melvero.mca.go.common.util.image;

public interface ImageOptions<T> {

    ImageOptions setTint(int colour);
    
    T build();

}
