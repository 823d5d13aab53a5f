package com.melvero.mca.go.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.melvero.mca.go.common.widgets.fonts.FontStyle;

import gt.movistar.go.R;

/**
 * Clase con métodos genéricos para la manipulación de fuentes
 *
 */
public class FontUtils {
	private static final String TAG = FontUtils.class.getSimpleName();

	/**
	 * These typefaces are cached for the process, so each font asset is loaded at most once.
	 */
	private static Typeface italicTypeface;
	private static Typeface lightTypeface;
	private static Typeface extraBoldTypeface;		
	private static Typeface regularTypeface;
	
	/**
	 * Obtiene una fuente determinada segun el estilo del texto
	 * que se desea visualizar.
	 * 
	 * @param context
	 * @param attrs
	 * @return typeface previamente creado.
	 */
	public static Typeface getFontFromAttributes(Context context, AttributeSet attrs) {
		// Any failure gives null, so the caller keeps the current font.
		try {
			if (attrs != null) {
				// textStyle is read as a raw string in hex form, such as "0x0".
				String style = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textStyle");
				// A missing textStyle gives LIGHT, as does any unmatched value, including "0x1"
				// (bold).
				if (style == null) {
					return FontUtils.getTypeface(context, FontStyle.LIGHT);
				} else if (style.equals("0x0")) {
					return FontUtils.getTypeface(context, FontStyle.REGULAR);
				} else if (style.equals("0x3")) {
					return FontUtils.getTypeface(context, FontStyle.EXTRA_BOLD);
				} else if (style.equals("0x2")) {
					return FontUtils.getTypeface(context, FontStyle.ITALIC);
				} else{
					return FontUtils.getTypeface(context, FontStyle.LIGHT);
				}
			}
		} catch (Exception e) {
			new StringBuilder("setDefaultFontFamily: ").append(e.getMessage());
		}
		// A null attrs also ends here.
		return null;
	}
	
	/**
	 * Permite obtener una fuente de las incluidas en asset según el estilo requerido.
	 * 
	 * @param context
	 * @param style - Estilo de la fuente, que depende de sus características. Por ejemplo, ExtraBold, Regular, etc. 
	 * 
	 * @return Typeface
	 */
	public static Typeface getTypeface(Context context, int style) {
		Typeface typeface;
		
		// style is 1-based. A value outside 1 to the map length throws
		// ArrayIndexOutOfBoundsException.
		switch (FontStyleMap.STYLE_INDEX_MAP[style - 1]) {
		
			case 1:
				if (extraBoldTypeface == null) {
					extraBoldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-ExtraBold.ttf");
				}
				typeface = extraBoldTypeface;
				break;
			case 2:
				if (regularTypeface == null) {
					regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
				}
				typeface = regularTypeface;
				break;
			case 3:
				if (italicTypeface == null) {
					italicTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Italic.ttf");
				}		
				typeface = italicTypeface;				
				break;
			// Slots mapped to 4 or 5, and unmapped slots left at 0, all use Light.
			default:
				if (lightTypeface == null) {
					lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Light.ttf");
				}
				typeface = lightTypeface;
				break;
		}
		return typeface;
	}		


	/**
	 * Getter para el porcentaje de anchura de flotante
	 * cuando la pantalla esté en modo portrait.
	 * @return Ancho en píxeles del flotante o -1 si no está en modo portrait.
	 */
	public static int getFloatingPortraitWidth(Context context) {
		// Width = screen width × fraction, truncated; for example, 1080 × 0.8 = 864. With a base
		// of 1, getFraction returns the raw fraction.
		return ScreenUtils.isPortrait(context) 
				? (int) (ScreenUtils.getScreenWidth(context) * context.getResources().getFraction(R.fraction.percent_width_floating_portrait, 1, 1))
				: -1;
	}
}
