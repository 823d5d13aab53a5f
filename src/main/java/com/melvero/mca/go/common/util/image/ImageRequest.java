/*
 * Opaque handle returned by ImageLoader.load and passed back to clear.
 */
package com.melvero.mca.go.common.util.image;

public interface ImageRequest<T> {
}
