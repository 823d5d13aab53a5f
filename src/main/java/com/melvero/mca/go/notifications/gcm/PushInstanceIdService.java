package com.melvero.mca.go.notifications.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melvero.mca.gvpclient.registration.RegistrationStore;

/**
 * Told when the push registration token changed (action com.google.android.gms.iid.InstanceID):
 * the stored registration is dropped and a new one made with the current sender id.
 */
public class PushInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RegistrationStore.clearRegistration(this);
        new GcmRegisterTask(getApplicationContext(), GcmRegistrar.getSenderId(this)).execute();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
