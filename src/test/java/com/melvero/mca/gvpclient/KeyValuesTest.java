/*
 * Passes a canned key-values answer through JsonUtils and KeyValuesCallback. It then checks that
 * the parsed values reach GVPConfiguration's static state and the lookups that read it. The
 * request names the GLOBAL and TABANDROID components and the CHANNELMAP group, and its response
 * type tells parseJson which class to build. No request goes out, because onRequestSuccess is
 * called directly with the parsed object.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.json.JsonUtils;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.request.backend.config.KeyValuesRequest;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeyValuesTest {

    /**
     * A successful answer (StatusCode 0) with a GLOBAL section (channel map, recommendation
     * settings, spotlight image URL) and a TABANDROID section. It has no phone section.
     */
    private static final String ANSWER = "{\"StatusCode\":0,\"StatusMessage\":\"\",\"Content\":{"
            + "\"GLOBAL\":{\"CHANNELMAP\":{\"ENABLE_CHANNEL_MAPPING\":true,\"TVOD_CHANNEL_ID\":12,\"VOD_CHANNEL_CATCHUP_ID\":34},"
            + "\"RECOMM\":{\"UXREF_DEVICE_TYPE\":{\"PHONE\":\"sph\",\"TABLET\":\"tab\",\"STB\":\"stb\"},"
            + "\"RAP_ENTRY_POINT\":{\"default\":\"rec.example/\"}},"
            + "\"GENERAL\":{\"SPOTLIGHT_HTTP_URL\":\"http://127.0.0.1:9/img\"}},"
            + "\"TABANDROID\":{\"DEFAULTSETTINGS\":{\"PANIC_BUTTON_PID\":\"LSC5\"},"
            + "\"PLAYER\":{\"MOBILE_DEFAULT_VIDEO_QUALITY\":2}}}}";

    @Test
    public void keyValuesAnswerIsParsedIntoTheConfiguration() {
        GVPConfiguration configuration = new GVPConfiguration(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:9/api/", null, 25, "a1", "b2", "pt-BR", "client", "key");
        KeyValuesRequest request = new KeyValuesRequest(configuration,
                new KeyValuesComponent[]{KeyValuesComponent.GLOBAL, KeyValuesComponent.TABANDROID},
                new KeyValuesGroup[]{KeyValuesGroup.CHANNELMAP});

        // The callback stores the parsed key values in GVPConfiguration, where every getter
        // checked below reads them.
        new KeyValuesCallback(null).onRequestSuccess(JsonUtils.parseJson(ANSWER, request.getResponseType()));

        KeyValues keyValues = GVPConfiguration.getKeyValues();
        assertTrue(keyValues.isValid());
        assertTrue(GVPConfiguration.getChannelMap().enableChannelMapping);
        // TVOD_CHANNEL_ID 12 from the CHANNELMAP group ends up in tvTVoDChannelId.
        assertEquals(12, GVPConfiguration.getChannelMap().tvTVoDChannelId);
        assertEquals("LSC5", keyValues.tabAndroid.defaultSettings.panicButtonPid);
        assertEquals(2, keyValues.tabAndroid.player.mobileDefaultVideoQuality);
        // The answer holds no phone component, so this part stays null.
        assertNull(keyValues.sphAndroid);
        // a phone: the phone name of the uxref device types
        assertEquals("25.sph.home", configuration.getUxrefKey("home"));
        // The entry point "rec.example/" from RAP_ENTRY_POINT's default gets an https prefix. Then
        // the key "recomm", instance 25, "default" and the language "pt-BR" are added, each
        // followed by a slash.
        assertEquals("https://rec.example/recomm/25/default/pt-BR/", configuration.getCwUrl("recomm"));
        // The spotlight base URL takes the image address URL-encoded as url, plus w=10 and h=20 as
        // query parameters.
        assertEquals("http://127.0.0.1:9/img?url=http%3A%2F%2Fx%2Fa.png&w=10&h=20",
                ImageUrlBuilder.buildUrl("http://x/a.png", 10, 20));
    }
}
