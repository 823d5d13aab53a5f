package com.melvero.mca.go.analytics;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A tracked event is kept in the analytics store and uploaded in the background; this device
 * is not registered, so the upload goes under an analytics token. The store is emptied after it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsUploadTest {

    private static int stored(Application app) {
        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://gt.movistar.go.database.analyticsdbprovider/analytics"), null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void trackedEventIsUploadedAndTheStoreEmptied() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        AppConfig2.getInstance().gvpConfiguration = TestBackend.connect(app);
        AnalyticsTracker.trackHomeAccess(app, false);
        assertEquals(1, stored(app));

        TestBackend.await(() -> stored(app) == 0);
        assertEquals(0, AnalyticsTracker.eventCount);
    }
}
