package com.melvero.mca.go.resources.wrapper;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Resources built with the public constructor, as WrappedResources is, load the drawable classes
 * that XML names (the framework's progress_medium_material) through the system class loader. On a
 * device that loader holds the framework; under Robolectric the framework is the sandbox's, so
 * such inflaters load through the sandbox's loader here.
 */
@Implements(value = DrawableInflater.class, isInAndroidSdk = false)
public class ShadowDrawableInflater {

    @RealObject
    private DrawableInflater real;

    @Implementation
    protected void __constructor__(Resources res, ClassLoader loader) {
        if (loader == ClassLoader.getSystemClassLoader()) {
            loader = Drawable.class.getClassLoader();
        }
        Shadow.invokeConstructor(DrawableInflater.class, real,
                ClassParameter.from(Resources.class, res), ClassParameter.from(ClassLoader.class, loader));
    }
}
