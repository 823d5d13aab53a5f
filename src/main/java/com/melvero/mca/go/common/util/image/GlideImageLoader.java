/*
 * Loads images from URLs through Glide behind the ImageLoader interface, as one shared instance.
 * init must run before getInstance, which throws otherwise, and later init calls keep the first
 * context. load wraps the caller's callback in an ImageTarget and starts the Glide request,
 * applying the built RequestOptions when options are given. It returns a GlideImageRequest holding
 * that target so clear can later cancel the request.
 */
package com.melvero.mca.go.common.util.image;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public final class GlideImageLoader implements ImageLoader {

    private static final String TAG = ImageLoader.class.getSimpleName();

    private Context context;

    // Singleton
    private GlideImageLoader(Context context) {
        this.context = context;
    }


    public static ImageLoader instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new GlideImageLoader(context);
        }
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            throw new IllegalStateException("It\u00b4s needed to initialize the ImageLoader properly before use it");
        }
        return instance;
    }


    @Override
    public final void clear(ImageRequest request) {
        new StringBuilder().append(TAG).append(" clear ").append(request);
        // The cast means clear only accepts requests returned by this loader's load; any other
        // ImageRequest fails with ClassCastException.
        Glide.with(context).clear(((GlideImageRequest) request).glideTarget);
    }

    @Override
    public final ImageRequest load(String url, ImageCallback<BitmapDrawable> callback, ImageOptions options) {
        new StringBuilder().append(TAG).append(" load ").append(url);

        ImageTarget imageTarget = new ImageTarget(this, callback);

        if (options != null) {
            Glide
                    .with(context)
                    .load(url)
                    .apply(((RequestOptions) options.build()))
                    .into(imageTarget);
        } else {

            Glide.with(context).load(url).into(imageTarget);
        }
        return new GlideImageRequest(imageTarget);
    }

}
