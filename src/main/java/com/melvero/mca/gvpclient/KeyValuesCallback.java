/*
 * Stores key values from a successful request as the shared GVPConfiguration key values and, when
 * they carry a spotlight HTTP URL, passes it to ImageUrlBuilder. A null result is ignored, and the
 * SessionStateListener is held but never called by this class.
 */
package com.melvero.mca.gvpclient;

import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.util.ImageUrlBuilder;

final class KeyValuesCallback extends GvpRequestListener
{
    //
    // Construction
    //
    KeyValuesCallback(final SessionStateListener myParent)
    {
        sessionListener = myParent;
    } /* constructor */

    @Override
    public final void onGvpRequestSuccess(final Object object)
    {
        // given to us...
        final KeyValues keyValues = (KeyValues) object;

        if (keyValues != null)
        {
            new StringBuilder("[getKeyValuesForInstance] set key values = ").append(keyValues);

            // then keep them...
            ((GVPConfiguration) GVPClient.getConfiguration()).setKeyValues(keyValues);
            // Each level is null-checked because global, general and spotlightHttpUrl may be
            // absent, and only a present URL replaces the current one.
            if (keyValues.global != null &&
                    keyValues.global.general != null && keyValues.global.general.spotlightHttpUrl != null) {
                ImageUrlBuilder.setSpotlightUrl(keyValues.global.general.spotlightHttpUrl);
            }
        }
    } /* onGvpRequestSuccess */
    //
    // private members...
    //
    final SessionStateListener sessionListener;

} /* class KeyValuesCallback */
