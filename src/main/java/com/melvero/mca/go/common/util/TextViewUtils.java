package com.melvero.mca.go.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Clase con métodos genéricos para formatear TextView.
 *
 */
public final class TextViewUtils {

	/**
	 * Asigna la fuente al texto desde los atributos del TextView.
	 * 
	 * @param textView 	Vista a la cual hay que establecer el texto.
	 * @param context	Contexto.
	 * @param attrs		Atributos.
	 */
	public static void setTypefaceFromAttributes(TextView textView, Context context, AttributeSet attrs) {
		// A null typeface, for example when attrs is null or the lookup fails, leaves the current
		// font.
		Typeface newTypeface = FontUtils.getFontFromAttributes(context, attrs);
		if (newTypeface != null) {
			textView.setTypeface(newTypeface);
		}
	}
	
	/**
	 * Asigna el texto desde los atributos del TextView.
	 * 
	 * @param textView 	Vista a la cual hay que establecer el texto.
	 * @param attrs		Atributos.
	 */
	public static void setTextFromAttributes(TextView textView, AttributeSet attrs){
		if (attrs != null) {
			// An EditText takes its android:hint resource; any other TextView takes android:text.
			if (textView instanceof EditText) {
				// -1 means the attribute is absent or is not a resource reference, so literal
				// strings are ignored.
				int attr = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", -1);
				if (attr != -1) {
					textView.setHint(textView.getResources().getString(attr));
				}
			} else {
				int attr = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", -1);
				if (attr != -1) {
					textView.setText(textView.getResources().getString(attr));
				}
			} 
		}
	}
	
	/**
	 * Pone un string subrayado desde su id de string.
	 * 
	 * @param context Contexto del que es necesario para obtener el String
	 * @param id Id del String de los recursos que queremos subrayar
	 * @return SpannableString con el String del id subrayado
	 */
	public static SpannableString getUnderlinedText(Context context, int id) {
		// A null context or a negative id gives null.
		if(context != null && id >= 0 ){
			String text = context.getString(id);
			SpannableString spanString = new SpannableString(text);
			// The underline covers the whole text.
			spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
			return spanString;
		} else {
			return null;
		}
	}
}
