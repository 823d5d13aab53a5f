package com.melvero.mca.go.common.util;

import com.melvero.mca.go.common.widgets.fonts.FontStyle;

/**
 * Clase para relacionar estilos de fuente con índices que lo representen.
 * 
 */
 final class FontStyleMap {
	
	/**
	 * Índices de estilo usados en FontUtils#getTypeface.
	 */
	static final int[] STYLE_INDEX_MAP;
	
	static {
		// Slot (style - 1) holds the case number that getTypeface switches on. Slots left at 0
		// fall to its default, Light.
		STYLE_INDEX_MAP = new int[FontStyle.values().length];
				
		try {
			// Each assignment has its own try, so a missing constant skips only its own slot.
			STYLE_INDEX_MAP[FontStyle.EXTRA_BOLD - 1] = 1; 
		} catch (NoSuchFieldError e) {}
		try {
			STYLE_INDEX_MAP[FontStyle.REGULAR - 1] = 2; 
		} catch (NoSuchFieldError e) {}
		try {
			STYLE_INDEX_MAP[FontStyle.ITALIC - 1] = 3; 
		} catch (NoSuchFieldError e) {}	
		try {
			STYLE_INDEX_MAP[FontStyle.LIGHT - 1] = 4; 
		} catch (NoSuchFieldError e) {}
		try {
			STYLE_INDEX_MAP[FontStyle.NORMAL - 1] = 5;
		} catch (NoSuchFieldError e) {}
	}
	
}
