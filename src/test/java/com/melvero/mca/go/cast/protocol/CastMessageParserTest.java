/*
 * Checks that CastMessageParser.parse maps a type string to its CastMessageType whatever its case,
 * and throws JSONException for an unknown type or for null.
 */
package com.melvero.mca.go.cast.protocol;

import org.json.JSONException;
import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class CastMessageParserTest {

    @Test
    public void readsTheTypeOfAReceiverMessageAndRefusesUnknownOnes() throws JSONException {
        assertSame(CastMessageType.READY, CastMessageParser.parse("ready"));
        assertSame(CastMessageType.SUBTITLES, CastMessageParser.parse("SUBTITLES"));
        assertSame(CastMessageType.ERROR_GENERIC, CastMessageParser.parse("error_generic"));
        // null must also fail with JSONException rather than another exception, or the catch would
        // not hold it and the test would fail.
        for (String type : new String[] { "volume", null }) {
            try {
                CastMessageParser.parse(type);
                fail(type);
            } catch (JSONException expected) {
                // MessageReceiver drops the message
            }
        }
    }
}
