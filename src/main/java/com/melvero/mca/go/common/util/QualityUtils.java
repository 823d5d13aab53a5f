package com.melvero.mca.go.common.util;

import com.melvero.mca.gvpclient.model.interfaces.Video;
import com.melvero.mca.gvpclient.model.type.QualityType;

import java.util.List;

/**
 * Clase con métodos genéricos sobre calidades.
 *
 */
public final class QualityUtils {

	
	/**
	 * Devuelve el índice del vídeo en una lista que tiene la calidad proporcionada.
	 * 
	 * @param videos Lista con los vídeos.
	 * @param quality Calidad a comprobar.
	 * 
	 * @return El índice del vídeo con la calidad pedida. Si el vídeo no existe pero
	 * 			la lista no está vacía, se devuelve -1. Si la lista está vacía, se devuelve -2.
	 */
	public static int indexOfQuality(List<? extends Video> videos, QualityType quality) {
		// Si la lista está vacía, no existe ninguna calidad
		if (videos.size() == 0) return -2;
		
		// Recorremos la lista buscando la calidad que nos piden.
		for (int i = 0; i < videos.size(); i++) {
			// When several videos share a quality, the first match wins.
			if (videos.get(i).getQuality() == quality) {
				return i;
			}
		}
		
		// Si la lista no está vacía pero la calidad pedida no existe, devolvemos -1
		return -1;
	}

	
	/**
	 * Devuelve el índice del vídeo con el menor valor de calidad entre los que son al menos HD.
	 * 
	 * @param videos Lista con los vídeos.
	 * 
	 * @return El índice de ese vídeo, -1 si ninguno llega a HD o -2 si la lista está vacía.
	 * 
	 * @see #indexOfQuality(List, QualityType)
	 */
	public static int indexOfBestQuality(List<? extends Video> videos){
		// Si la lista está vacía, no existe ninguna calidad
		if (videos.size() == 0) return -2;
		
		// Si no está vacía, buscamos el vídeo con el menor
		// valor de calidad que sea al menos HD.
		int index = -1;
		// UNKNOWN marks "no candidate yet".
		int quality = QualityType.UNKNOWN.value();
		for (int i = 0; i < videos.size(); i++) {
			// getQuality() must not return null.
			int value = videos.get(i).getQuality().value();
			// This keeps the lowest value that is still at least HD. With values 2, 5, 4 and HD at
			// 4, it returns index 2. Ties keep the earlier index because the comparison is strict.
			if (value >= QualityType.HD.value() && 
					(quality == QualityType.UNKNOWN.value() || value < quality)) {
				index = i;
				quality = value;
			}
		}
		
		// The result is -1 when no video reaches HD.
		return index;
	}
}
