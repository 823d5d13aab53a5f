/*
 * Checks that ContextResourcesWrapper serves strings from a strings.xml that StringsLoader loads
 * from the app's files, overriding the packaged values by name. One test lets the loader compare
 * versions with the test server and download the file. The other writes the file itself and loads
 * it directly. The @After hook clears the loader, because it is driven through static calls, and
 * overrides loaded by one test would otherwise show in the other.
 */
package com.melvero.mca.go.resources;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.melvero.mca.go.resources.wrapper.ContextResourcesWrapper;
import com.melvero.mca.gvpclient.TestBackend;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gt.movistar.go.R;

@RunWith(RobolectricTestRunner.class)
public class WrappedResourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clear() {
        // Empties the loader's state after each test, so packaged values apply again.
        StringsLoader.clear();
    }

    /**
     * The loader asks the server for i18n/version.json and, the server's version being newer
     * than the stored one, downloads strings.xml; the app's texts then come from it by entry name.
     */
    @Test
    public void newerRemoteStringsAreDownloadedAndUsed() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Stored version 2 makes the server's version count as newer; the await below knows the
        // download is finished when the loader stores 3.
        prefs.edit().putLong("xmlStringsVersion", 2).commit();

        // The "/mobile/" base is where the loader looks for i18n/version.json and then
        // strings.xml.
        StringsLoader.init(Robolectric.buildActivity(Activity.class).get(), TestBackend.server().getBaseUrl() + "/mobile/", prefs);

        TestBackend.await(() -> prefs.getLong("xmlStringsVersion", -1) == 3);
        assertEquals("PayTV GO", new ContextResourcesWrapper(app).getResources().getString(R.string.app_name));
    }

    @Test
    public void downloadedStringsOverridePackagedOnesByName() throws Exception {
        try (FileOutputStream out = app.openFileOutput("strings.xml", Context.MODE_PRIVATE)) {
            out.write(("<resources>\n  <string name=\"generic_error_message\">Try again in a minute</string>\n"
                    + "  <integer name=\"detail_recom_number\">3</integer>\n"
                    + "  <string-array name=\"menu_my_tv_sections\">\n    <item>Seen</item>\n    <item>Saved</item>\n  </string-array>\n"
                    + "</resources>\n").getBytes("UTF-8"));
        }
        // These Resources are taken before the file is loaded. The assertions after
        // loadCustomStrings use the same object, so the wrapper must look up overrides on each
        // call.
        Resources resources = new ContextResourcesWrapper(app).getResources();
        // The file exists but has not been loaded yet, so the packaged text still applies.
        assertEquals("Something went wrong. Please try again later.", resources.getString(R.string.generic_error_message));

        StringsLoader.loadCustomStrings(app, false);

        // getString and getText must both go through the override.
        assertEquals("Try again in a minute", resources.getString(R.string.generic_error_message));
        assertEquals("Try again in a minute", resources.getText(R.string.generic_error_message).toString());
        // dialog_button_ok is not in the file, so it keeps its packaged value.
        assertEquals("OK", resources.getString(R.string.dialog_button_ok));
        // Besides strings, the file overrides integers and string arrays by name, each matched by
        // its element type.
        assertEquals(3, resources.getInteger(R.integer.detail_recom_number));
        assertArrayEquals(new String[] {"Seen", "Saved"}, resources.getStringArray(R.array.menu_my_tv_sections));
    }
}
