package com.melvero.mca.go.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtils {

	/**
	 * Establece un valor boolean en el sistema de preferencias del dispositivo.
	 * 
	 * @param context Contexto necesario para obtener de manera persistente las preferencias
	 * @param name Nombre con el que queremos guardar nuestro dato
	 * @param value Dato que queremos almacenar
	 */
	public static void setBooleanPreference(Context context, String name, boolean value) {
		// A null context skips the write with no error.
		if (context == null) return;
		// The application context is used so the stored preferences do not keep a reference to the
		// caller's context.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(name, value);
			// commit() writes synchronously and blocks the calling thread until the value is
			// stored.
			editor.commit();
		}
	}
}
