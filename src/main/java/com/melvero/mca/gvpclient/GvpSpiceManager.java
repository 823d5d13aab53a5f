/*
 * A SpiceManager bound to the given SpiceService class that also keeps the GVPClient it was
 * created for.
 */
package com.melvero.mca.gvpclient;

import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;

/**
 * The single spice manager of GVPClient.
 */
final class GvpSpiceManager extends SpiceManager {

    final GVPClient client;

    GvpSpiceManager(GVPClient client, Class<? extends SpiceService> spiceServiceClass) {
        super(spiceServiceClass);
        this.client = client;
    }
}
