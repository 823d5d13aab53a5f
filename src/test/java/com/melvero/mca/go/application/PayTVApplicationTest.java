/*
 * Checks the wiring the application sets up when Robolectric creates it from the manifest: the
 * application class, Glide's view tag id, the RxJava error handler and the image loader singleton.
 * It then follows one activity lifecycle to see a page trace added to the analytics trace map and
 * removed again.
 */
package com.melvero.mca.go.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bumptech.glide.request.target.ViewTarget;
import com.melvero.mca.go.analytics.ActivityTracker;
import com.melvero.mca.go.common.util.image.GlideImageLoader;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import gt.movistar.go.R;

@RunWith(RobolectricTestRunner.class)
public class PayTVApplicationTest {

    @Test
    public void applicationStartsAsTheManifestDeclaresIt() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PayTVApplication);
        // tagId is a private static field of Glide's ViewTarget, so it is read by reflection; it
        // must hold the app's own R.id.glide_tag.
        assertEquals(Integer.valueOf(R.id.glide_tag), ReflectionHelpers.getStaticField(ViewTarget.class, "tagId"));
        assertTrue(RxJavaPlugins.getErrorHandler() instanceof RxErrorHandler);
        assertNotNull(GlideImageLoader.getInstance());
    }

    @Test
    public void anActivityLifecycleReachesTheTracker() {
        Map<?, ?> traces = ReflectionHelpers.getStaticField(
                com.melvero.mca.go.analytics.AnalyticsHelper.class, "traceMap");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // After create alone there is one trace whose key contains PAGE_TRACE; after start and
        // resume the map is empty, so the trace is opened on creation and closed by resume.
        assertEquals(1, traces.size());
        assertTrue(traces.keySet().toString().contains(ActivityTracker.PAGE_TRACE));
        controller.start().resume();
        assertEquals(0, traces.size());
    }
}
