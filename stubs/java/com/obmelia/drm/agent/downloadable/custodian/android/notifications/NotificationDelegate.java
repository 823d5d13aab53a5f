package com.obmelia.drm.agent.downloadable.custodian.android.notifications;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

/**
 * Stand-in for the DRM agent's notifications: a = a rights acquisition finished, b = media
 * decryption finished.
 */
public interface NotificationDelegate {

    void a(CustodianError error);

    void b(CustodianError error);
}
