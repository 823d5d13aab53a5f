package com.google.android.gms.common.images;

/**
 * Key of an image in BitmapLruCache: one key per image request.
 */
final class ImageRequestKey {
}
