package com.google.android.gms.common.images;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapLruCache extends LruCache<ImageRequestKey, Bitmap> {
    // Uses a third of the app's memory class (the large one if largeHeap is set) as the cache size in bytes.
    public BitmapLruCache(Context context) {
        // A memory class of 64 gives 64 * 1048576 * 0.33, about 22 million bytes.
        super((int) (((context.getApplicationInfo().flags & 1048576) != 0 ? ((ActivityManager) context.getSystemService("activity")).getLargeMemoryClass() : ((ActivityManager) context.getSystemService("activity")).getMemoryClass()) * 1048576 * 0.33f));
    }

    @Override
    public final void entryRemoved(boolean evicted, ImageRequestKey key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    public final int sizeOf(ImageRequestKey key, Bitmap value) {
        Bitmap bitmap = value;
        // Returns the bitmap's size in bytes, matching the byte budget set in the constructor; for
        // example, 400 row bytes times 100 rows gives 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
