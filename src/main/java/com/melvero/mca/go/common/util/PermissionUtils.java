package com.melvero.mca.go.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Clase para las peticiones de permisos.
 */
public final class PermissionUtils {

    /**
     * Comprueba si los permisos para escribir en el calendario están concedidos.
     * 
     * @param context  Contexto.
     */
    public static boolean hasWriteCalendarPermission(Context context) {
        // This is true only while the permission is granted. Denied and never-requested both give
        // false.
        return ContextCompat.checkSelfPermission(context,Manifest.permission.WRITE_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Comprueba si los permisos para leer en el calendario están concedidos.
     * 
     * @param context  Contexto.
     */
    public static boolean hasReadCalendarPermission(Context context) {
        // The read and write calendar permissions are checked separately; holding one says nothing
        // about the other.
        return ContextCompat.checkSelfPermission(context,Manifest.permission.READ_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Comprueba si los permisos para leer el estado del teléfono están concedidos.
     * 
     * @param context  Contexto.
     */
    public static boolean hasReadPhoneStatePermission(Context context) {
        // Like the calendar checks, this does not request the permission; it only reports the
        // current state.
        return ContextCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
    }

}
