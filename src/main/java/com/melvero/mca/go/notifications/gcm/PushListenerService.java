package com.melvero.mca.go.notifications.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.melvero.mca.go.settings.AppPreferences;

import gt.movistar.go.R;

/**
 * Receives push messages (action com.google.android.c2dm.intent.RECEIVE, the payload in the
 * extras). It keeps the content the message names for NotificationProcessor and shows notification
 * 1, whose tap opens the launcher activity with the notification_clicked extra.
 * Payload keys: id, type (a ProductType value), eventstart (seconds), notification_id, title,
 * message, and action = GCM_NOTIFICATION_REMINDER to offer a reminder for the programme.
 */
public class PushListenerService extends Service {

    static final String REMINDER_ACTION = "GCM_NOTIFICATION_REMINDER";
    private static final String CHANNEL_ID = "push";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent != null ? intent.getExtras() : null;
        // The notifications preference switch also silences messages already on their way.
        if (data != null && data.containsKey("id") && AppPreferences.isGcmEnabled(this)) {
            onMessageReceived(this, data);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    static void onMessageReceived(Context context, Bundle data) {
        String action = data.getString("action");
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("id", parseLong(data.getString("id")))
                .putInt("type", (int) parseLong(data.getString("type")))
                .putLong("eventstart", parseLong(data.getString("eventstart")))
                .putString("notification_id", data.getString("notification_id", ""))
                .putBoolean("CREATE_REMINDER_ACTION", REMINDER_ACTION.equals(action))
                .commit();

        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open.setAction(action);
        open.putExtra("notification_clicked", true);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent content = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.push_ic_notification)
                .setContentTitle(data.getString("title", context.getString(R.string.app_name)))
                .setContentText(data.getString("message"))
                .setContentIntent(content)
                .setAutoCancel(true)
                .build());
    }

    /** A missing or malformed number is -1, the value NotificationProcessor reads as absent. */
    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
