/*
 * Glide bitmap transformation that recolours each loaded bitmap through ScreenUtils.tintBitmap. A
 * tintColor of Integer.MAX_VALUE means no tint, and the source bitmap is returned unchanged.
 * equals, hashCode and the disk cache key depend only on tintColor, so Glide treats two instances
 * with the same colour as the same transformation.
 */
package com.melvero.mca.go.common.util.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.melvero.mca.go.common.util.ScreenUtils;

import java.security.MessageDigest;

public class TintTransformation extends BitmapTransformation {

	private static final String CANONICAL_NAME = TintTransformation.class.getCanonicalName();
	private static final String SIMPLE_NAME = TintTransformation.class.getSimpleName();
	int tintColor = Integer.MAX_VALUE;
	
	@Override
	public final Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {

		
		new StringBuilder("[transform] tint to ").append(tintColor).append(" source=").append(source).append(" ").append(this);

		Bitmap bitmap;
		if (Integer.MAX_VALUE != tintColor) {
			bitmap = ScreenUtils.tintBitmap(source, tintColor);
		} else {
			bitmap = source;
		}
		return bitmap ;
	}


	@Override
	public final void updateDiskCacheKey(MessageDigest messageDigest) {
		// Putting the colour in the key keeps differently tinted copies of one image apart in the
		// disk cache; for example, tint 255 adds the text tint255.
		messageDigest.update(("tint" + tintColor).getBytes());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TintTransformation && tintColor == ((TintTransformation) o).tintColor;
	}

	@Override
	public int hashCode() {
		return CANONICAL_NAME.hashCode() + Integer.valueOf(tintColor).hashCode();
	}

	@Override
	public String toString() {
		return super.toString() + "[tint=" + tintColor + "] (" + hashCode() + ")";
	}
}
